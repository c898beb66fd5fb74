package q2;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Stand-in for the ads SDK's parcel writer.
 */
public final class c_2 {
    public static void e(Parcel parcel, IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
