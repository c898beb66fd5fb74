package q2;

/**
 * Stand-in for one of the ads SDK's feature flags, with its value.
 */
public final class k_2 {
    public final Object value;

    public k_2(Object value) {
        this.value = value;
    }
}
