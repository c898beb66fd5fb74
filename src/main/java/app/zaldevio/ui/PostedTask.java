package app.zaldevio.ui;

import android.content.Context;
import android.widget.FrameLayout;

import advert.AdHolder;

import com.valrolio.idmergesnap.ImgOut;
import com.valrolio.idmergesnap.ZaldeVioSnap;

import t2.i0_2;
import t2.i_2;

/**
 * Posted work: 17 and 18 load a banner into ZaldeVioSnap's and ImgOut's ad container, 13 is the
 * consent form's load time-out.
 */
public final class PostedTask implements Runnable {
    public final int type;
    public final Object target;

    public PostedTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        // Any type other than 13 and 17 is taken as the ImgOut banner, so target must then be an
        // ImgOut.
        switch (type) {
            case 13:
                // The load listeners are taken once, by the loaded page or by this time-out, so a
                // form that has loaded is left alone.
                i_2 listeners = (i_2) ((t2.j_2) target).i.getAndSet(null);
                if (listeners != null) {
                    listeners.b.onFormError(new i0_2("Web view timed out.", 4).a());
                }
                break;
            case 17:
                ZaldeVioSnap snap = (ZaldeVioSnap) target;
                snap.adView = loadBanner(snap, snap.adContainer);
                break;
            default:
                ImgOut out = (ImgOut) target;
                out.adView = loadBanner(out, out.adContainer);
                break;
        }
    }

    private static AdHolder loadBanner(Context context, FrameLayout container) {
        AdHolder banner = new AdHolder(context);
        // Old views, an earlier banner included, are removed first, so the container holds only
        // this banner, at index 0.
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd(new u1.f_2(new app.ui.z0_2(null)));
        return banner;
    }
}
