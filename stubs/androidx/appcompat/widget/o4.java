package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Stand-in for two merged toolkit classes. As a share intent builder (context, int): a the context,
 * b the ACTION_SEND intent, c the chooser title, d/e/f the to, cc and bcc address lists, g the
 * streams; a(name, list) adds a list extra. As the consent SDK's form factory (component, form):
 * e provides the consent form.
 */
public final class o4 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;

    public o4(Context context, int unused) {
        this.a = context;
        this.b = new Intent(Intent.ACTION_SEND);
    }

    public o4(t2.d_2 component, t2.l_2 form) {
        this.e = new t2.e0_2(new t2.j_2(component.a, form));
    }

    public void a(String extra, ArrayList<String> values) {
        Intent intent = (Intent) b;
        String[] current = intent.getStringArrayExtra(extra);
        int old = current == null ? 0 : current.length;
        String[] merged = new String[old + values.size()];
        if (current != null) {
            System.arraycopy(current, 0, merged, 0, old);
        }
        for (int i = 0; i < values.size(); i++) {
            merged[old + i] = values.get(i);
        }
        intent.putExtra(extra, merged);
    }
}
