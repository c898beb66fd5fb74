package i1;

import java.util.concurrent.Executor;

/**
 * Stand-in for the consent SDK's request queue: d runs requests (on the main looper here), a is
 * the store and e the form source they update.
 */
public final class k_2 {
    public final t2.ConsentStore a;
    public final Executor d = command -> t2.z_2.a.post(command);
    public final t2.k_2 e;

    public k_2(t2.ConsentStore a, t2.k_2 e) {
        this.a = a;
        this.e = e;
    }
}
