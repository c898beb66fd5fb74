package t2;

/**
 * Stand-in for the consent SDK's consent information: a the store, b the request queue.
 */
public final class j0_2 {
    public final ConsentStore a;
    public final i1.k_2 b;

    public j0_2(ConsentStore a, i1.k_2 b) {
        this.a = a;
        this.b = b;
    }
}
