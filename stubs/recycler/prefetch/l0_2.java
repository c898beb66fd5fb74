package recycler.prefetch;

/**
 * Stand-in for the toolkit's item animator: e() ends the running animations.
 */
public final class l0_2 {
    public boolean running;

    public void e() {
        running = false;
    }
}
