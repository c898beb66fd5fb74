/*
 * Ignores the focus result; it exists only to satisfy the autoFocus call.
 */
package app.zaldevio.ui;

import android.hardware.Camera;

// Camera.AutoFocusCallback — no-op
public final class AutoFocusListener implements Camera.AutoFocusCallback {

    @Override
    public void onAutoFocus(boolean success, Camera camera) {}
}
