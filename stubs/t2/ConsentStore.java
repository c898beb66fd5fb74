package t2;

import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's store: consent_status in b is 0 unknown, 1 not required,
 * 2 required, 3 obtained.
 */
public final class ConsentStore {
    public final SharedPreferences b;

    public ConsentStore(SharedPreferences b) {
        this.b = b;
    }
}
