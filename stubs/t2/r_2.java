package t2;

/**
 * Stand-in for the consent SDK's web view delegate provider.
 */
public final class r_2 {
    public final j_2 form;

    public r_2(j_2 form) {
        this.form = form;
    }

    public a2.j_2 d() {
        return new a2.j_2(form);
    }
}
