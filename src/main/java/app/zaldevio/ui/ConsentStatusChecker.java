/*
 * Sends control back to the activity's showForm whenever ConsentFormListener falls back to a
 * consent-status check.
 */
package app.zaldevio.ui;

// Consent-status callback used by ConsentFormListener
public final class ConsentStatusChecker implements t3.FormDismissedListener {

    public final ConsentFormListener owner;

    @Override
    public final void refreshConsent() {
        owner.activity.formComponent.a.b.getInt("consent_status", 0);
        owner.activity.showForm();
    }

    public ConsentStatusChecker(ConsentFormListener owner) {
        this.owner = owner;
    }
}
