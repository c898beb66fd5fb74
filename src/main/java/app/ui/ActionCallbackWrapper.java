/*
 * Forwards each of the four action mode callback calls to the wrapped callback and returns its
 * result unchanged, so this wrapper can stand wherever the wrapped callback would be used.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

/**
 * An action mode callback that hands every call on to the callback it wraps.
 */
public final class ActionCallbackWrapper implements ActionMode.Callback {
    /**
     * Set once in the constructor and used by every call, so a null callback makes each call
     * throw.
     */
    public final ActionMode.Callback wrapped;

    public ActionCallbackWrapper(ActionMode.Callback wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
    }
}
