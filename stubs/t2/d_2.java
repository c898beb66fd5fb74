package t2;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the consent SDK's component, one per application: e provides the form source,
 * h the consent information.
 */
public final class d_2 {
    private static d_2 instance;
    public final Application a;
    public final e0_2 e;
    public final e0_2 h;

    private d_2(Application a) {
        this.a = a;
        ConsentStore store = new ConsentStore(a.getSharedPreferences("consent", Context.MODE_PRIVATE));
        k_2 forms = new k_2(new e0_2(new androidx.appcompat.widget.a0_2(this)));
        this.e = new e0_2(forms);
        this.h = new e0_2(new j0_2(store, new i1.k_2(store, forms)));
    }

    public static synchronized d_2 a(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.a != application) {
            instance = new d_2(application);
        }
        return instance;
    }
}
