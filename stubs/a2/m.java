package a2;

/**
 * Stand-in for the ads SDK's flag registry: d.c reads a flag's value.
 */
public final class m {
    public static final m d = new m();
    public final FlagReader c = new FlagReader();

    public static final class FlagReader {
        public Object a(q2.k_2 flag) {
            return flag.value;
        }
    }
}
