package androidx.appcompat.widget;

/**
 * Stand-in for the consent SDK's form builder: d the consent component, e the form to build.
 */
public final class a0_2 {
    public final Object d;
    public Object e;

    public a0_2(Object d) {
        this.d = d;
    }
}
