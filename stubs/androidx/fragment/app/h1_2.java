package androidx.fragment.app;

/**
 * Stand-in for the ads SDK's extra request data, which the app never fills.
 */
public final class h1_2 {
}
