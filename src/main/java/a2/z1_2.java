package a2;

import android.util.Log;

import t2.i0_2;
import t3.FormErrorListener;

// Consent failure listener — logs the form error
public final class z1_2 implements FormErrorListener {

    @Override
    public void onFormError(i0_2 error) {
        Log.w("ZaldeVioSnap", String.format("%s: %s", error.code, error.message));
    }
}
