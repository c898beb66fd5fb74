package q2;

/**
 * Stand-in for the ads SDK's background-loading switch; it reads false, so loads run directly.
 */
public final class t_2 {
    public static final t_2 d = new t_2(Boolean.FALSE);
    public final Object value;

    public t_2(Object value) {
        this.value = value;
    }

    public Object c() {
        return value;
    }
}
