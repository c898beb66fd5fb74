package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

/**
 * The action bar that owns a ToolbarActionMode: its context view shows the mode, and a mode whose
 * end is deferred is handed back here with its callback.
 */
public final class ActionBarController {
    public final Context context;
    public final ActionBarContextView contextView;
    public final ActionBarOverlayLayout overlayLayout;
    /**
     * The mode currently shown; while modeDeferred is set, deferredMode and deferredCallback hold
     * the mode whose end waits.
     */
    public ActionMode activeMode;
    public boolean modeDeferred;
    public ActionMode deferredMode;
    public ActionMode.Callback deferredCallback;
    public boolean hideOnContentScroll;

    public ActionBarController(Context context, ActionBarContextView contextView, ActionBarOverlayLayout overlayLayout) {
        this.context = context;
        this.contextView = contextView;
        this.overlayLayout = overlayLayout;
    }

    /** Shows the context view for an action mode, or hides it when the mode ends. */
    public void animateToolbarVisibility(boolean toActionMode) {
        // GONE rather than INVISIBLE, so a hidden context view takes no space in the layout.
        contextView.setVisibility(toActionMode ? View.VISIBLE : View.GONE);
    }
}
