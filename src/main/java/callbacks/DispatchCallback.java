package callbacks;

import android.content.Intent;

import app.zaldevio.ui.AdDismissListener;
import app.zaldevio.ui.SplashTimer;

import com.valrolio.idmergesnap.ZaldeVioSnap;

/**
 * Runs when the app open ad is closed or could not be shown; type 22 opens ZaldeVioSnap from the
 * splash screen, type 23 has nothing more to do.
 */
public final class DispatchCallback implements AdDismissListener {
    public final int type;
    public final Object target;

    public DispatchCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAdClosed() {
        // Other types close with no further action; target is read only for type 22, where it must
        // be a SplashTimer.
        if (type == 22) {
            SplashTimer timer = (SplashTimer) target;
            timer.splash.startActivity(new Intent(timer.splash, ZaldeVioSnap.class));
        }
    }
}
