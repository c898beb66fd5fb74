package helpers;

import com.valrolio.idmergesnap.ZaldeVioSnap;

import t3.ConsentInfoUpdateListener;

// ConsentInformation.OnConsentInfoUpdateSuccessListener — loads the consent form once the
// consent information is up to date
public final class FormCallback implements ConsentInfoUpdateListener {

    public final ZaldeVioSnap activity;

    public FormCallback(ZaldeVioSnap activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Runs only after a successful update; a failed update does not reach this listener.
        activity.showForm();
    }
}
