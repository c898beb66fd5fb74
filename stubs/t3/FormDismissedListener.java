package t3;

/**
 * Stand-in for the consent SDK's form-dismissed listener.
 */
public interface FormDismissedListener {
    void refreshConsent();
}
