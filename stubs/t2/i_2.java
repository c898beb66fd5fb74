package t2;

/**
 * Stand-in for the consent SDK's form load listeners: a on load, b on failure.
 */
public final class i_2 {
    public final t3.c_2 a;
    public final t3.FormErrorListener b;

    public i_2(t3.c_2 a, t3.FormErrorListener b) {
        this.a = a;
        this.b = b;
    }
}
