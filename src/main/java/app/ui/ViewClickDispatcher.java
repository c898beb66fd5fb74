/*
 * Routes a view click to one of three actions chosen by the type code given at construction, with
 * target cast to the type that action needs.
 */
package app.ui;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.k_2;

public final class ViewClickDispatcher implements View.OnClickListener {

    public final int type;
    public final Object target;

    public ViewClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DialogController wrapper = (DialogController) target;
                // The clicked view is matched against the dialog's three buttons; a view that
                // matches none yields no button message.
                Message clicked = view == wrapper.firstButton ? wrapper.firstMessage
                        : view == wrapper.secondButton ? wrapper.secondMessage
                        : view == wrapper.thirdButton ? wrapper.thirdMessage : null;
                if (clicked != null) {
                    // A copy of the stored message is sent, so the stored one stays unchanged for
                    // later clicks.
                    Message.obtain(clicked).sendToTarget();
                }
                // Then sends what=1 with payload as obj to the wrapper's handler.
                Message message = wrapper.handler.obtainMessage(1, wrapper.payload);
                message.sendToTarget();
                break;
            case 1:
                Toolbar toolbar = (Toolbar) target;
                toolbar.collapseActionView();
                break;
            default:
                // Reads Y: 2 leads to I(1), 1 leads to I(2), and any other value does nothing.
                k_2 picker = (k_2) target;
                int selector = picker.Y;
                if (selector == 2) {
                    picker.I(1);
                    break;
                } else if (selector == 1) {
                    picker.I(2);
                }
        }
    }
}
