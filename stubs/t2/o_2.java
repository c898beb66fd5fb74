package t2;

/**
 * Stand-in for the consent SDK's messaging component: c provides the web view context, d the
 * delegate provider.
 */
public final class o_2 {
    public final e0_2 c;
    public final Object d;

    public o_2(j_2 form) {
        this.c = new e0_2(form.b);
        this.d = new r_2(form);
    }
}
