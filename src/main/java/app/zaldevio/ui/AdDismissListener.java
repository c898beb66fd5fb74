/*
 * Hook the ad code calls once an ad is dismissed, fails to show or is not ready.
 */
package app.zaldevio.ui;

public interface AdDismissListener {
    void onAdClosed();
}
