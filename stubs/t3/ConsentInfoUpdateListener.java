package t3;

/**
 * Stand-in for the consent SDK's consent-information-updated listener.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdateSuccess();
}
