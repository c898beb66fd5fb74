package t2;

import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Stand-in for the consent SDK's form web view: a(command, args) posts a message to the page.
 */
public final class n_2 extends WebView {
    public final Handler handler;
    public final a2.j_2 delegate;

    public n_2(p_2 context, Handler handler, a2.j_2 delegate) {
        super(context);
        this.handler = handler;
        this.delegate = delegate;
    }

    public void a(String command, String args) {
        String script = "receive(" + JSONObject.quote(command) + ", " + JSONObject.quote(args) + ")";
        handler.post(() -> evaluateJavascript(script, null));
    }
}
