package t2;

/**
 * Stand-in for the consent SDK's component provider: d() gives the object it holds.
 */
public final class e0_2 {
    public final Object value;

    public e0_2(Object value) {
        this.value = value;
    }

    public Object d() {
        return value;
    }
}
