package app.zaldevio.ui;

import android.util.Log;

import t2.i0_2;
import t3.FormErrorListener;

// Consent failure listener — logs the form error
public final class ConsentErrorLogger implements FormErrorListener {

    @Override
    public void onFormError(i0_2 error) {
        // Logged as a warning in the form "code: message", under the app's tag.
        Log.w("ZaldeVioSnap", String.format("%s: %s", error.code, error.message));
    }
}
