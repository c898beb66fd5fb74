package u1;

/**
 * Stand-in for the ads SDK's ad request; a is the request data handed to the loaders.
 */
public final class f_2 {
    public final Object a;

    public f_2(app.ui.z0_2 builder) {
        this.a = builder;
    }
}
