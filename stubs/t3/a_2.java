package t3;

/**
 * Stand-in for the consent SDK's request parameters and their builder: c is the under-age tag.
 */
public final class a_2 {
    public boolean c;

    public a_2() {
    }

    public a_2(a_2 builder) {
        this.c = builder.c;
    }
}
