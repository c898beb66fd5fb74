package q2;

/**
 * Stand-in for the ads SDK's app open ad: a is its service, b its callback holder.
 */
public final class f_2 {
    public final a_2 a = new a_2();
    public final g_2 b = new g_2();
    public final String adUnitId;

    public f_2(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
