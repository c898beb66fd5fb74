package app.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;

/**
 * The three buttons of a dialog: a click on any of them sends that button's message, if one is
 * set, then message 1 with the dialog as payload, and the handler dismisses it.
 */
public final class DialogController {
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public Message firstMessage;
    public Message secondMessage;
    public Message thirdMessage;
    public final Object payload;
    /**
     * Built on the main looper, so dismiss runs on the UI thread whichever thread sends message 1.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        // Other messages are consumed with no effect; returning true keeps them from the handler's
        // own handleMessage.
        if (message.what == 1) {
            ((DialogInterface) message.obj).dismiss();
        }
        return true;
    });

    public DialogController(DialogInterface dialog, Button firstButton, Button secondButton, Button thirdButton) {
        this.payload = dialog;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        // All three buttons are required; a null one fails here.
        for (Button button : new Button[] {firstButton, secondButton, thirdButton}) {
            button.setOnClickListener(new ViewClickDispatcher(0, this));
        }
    }
}
