package advert;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view: a grey 50 dp strip that shows no ad; it keeps the
 * request it was loaded with and the state the activity's lifecycle gives it.
 */
public final class AdHolder extends View {
    public u1.f_2 request;
    public boolean paused;
    public boolean destroyed;

    public AdHolder(Context context) {
        super(context);
        setBackgroundColor(0xFFBDBDBD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A standard banner: the width given, 50 dp high.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), (int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * This only keeps the request, unlike the SDK's banner, which loads an ad.
     */
    public void loadAd(u1.f_2 request) {
        this.request = request;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }
}
