package t2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the consent SDK's form web view client: a loaded page and the consent link go to
 * the web view's delegate.
 */
public final class m extends WebViewClient {
    public final n_2 web;

    public m(n_2 web) {
        this.web = web;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        web.delegate.loaded();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!l_2.CONSENT_LINK.equals(url)) {
            return false;
        }
        web.delegate.consented();
        return true;
    }
}
