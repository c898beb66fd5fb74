package q3;

/**
 * Stand-in for the ads SDK's app open ad load callback: B loaded, A failed.
 */
public abstract class p_2 {
    public abstract void B(Object loadedAd);

    public abstract void A(u1.k_2 loadAdError);
}
