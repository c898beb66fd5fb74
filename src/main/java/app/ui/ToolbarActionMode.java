/*
 * Implements an action mode whose menu, title, subtitle and custom view are shown in the context
 * view of an ActionBarController owner. The mode is live only while it is the owner's activeMode,
 * and finish and invalidate do nothing otherwise. Menu events come back through the
 * MenuBuilder.Callback methods and are passed to the ActionMode.Callback. Once finish sets that
 * callback to null, item clicks return false and menu mode changes are ignored. Title and subtitle
 * are not stored here but read from and written to the owner's context view.
 */
package app.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {
    public final ActionBarController owner;
    public final Context context;
    /**
     * Set to null by finish; the menu callbacks check it before using it.
     */
    public ActionMode.Callback callback;
    public final MenuBuilder menu;
    /**
     * Holds the last view passed to setCustomView without keeping it alive; null until that is
     * called.
     */
    public WeakReference customViewRef;

    public ToolbarActionMode(ActionBarController owner, Context context, ActionCallbackWrapper toolbarActionModeCallback) {

        this.owner = owner;
        this.context = context;
        this.callback = toolbarActionModeCallback;
        MenuBuilder menuBuilder = new MenuBuilder(context);
        // Items added without an explicit show-as-action flag appear as actions when there is
        // room.
        menuBuilder.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        this.menu = menuBuilder;
        // Routes onMenuModeChange and onMenuItemSelected to this mode.
        menuBuilder.setCallback(this);
    }


    @Override
    public void finish() {
        if (owner.activeMode != this) {
            return;
        }
        // When the owner defers, the mode and its callback are handed to it, so
        // onDestroyActionMode runs later instead of now.
        if (owner.modeDeferred) {
            owner.deferredMode = this;
            owner.deferredCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode(this);
        }
        // Clearing it makes later onMenuItemSelected calls return false and onMenuModeChange
        // return early.
        this.callback = null;
        owner.animateToolbarVisibility(false);
        ActionBarContextView contextView = owner.contextView;
        contextView.closeMode();
        // The owner's hide-on-scroll setting is restored on the overlay layout before activeMode
        // is cleared.
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);
        owner.activeMode = null;
    }


    @Override
    public View getCustomView() {
        WeakReference<View> weakReference = this.customViewRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }


    @Override
    public MenuBuilder getMenu() {
        return this.menu;
    }


    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater is built on each call, using the mode's own context rather than the
        // owner's.
        return new SupportMenuInflater(this.context);
    }


    @Override
    public CharSequence getSubtitle() {
        return owner.contextView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return owner.contextView.getTitle();
    }


    @Override
    public void invalidate() {
        if (owner.activeMode != this) {
            return;
        }
        // Item-change dispatch is paused while the callback prepares the menu. It is restarted on
        // both the normal and the exception path, and the error is rethrown.
        this.menu.stopDispatchingItemsChanged();
        try {
            this.callback.onPrepareActionMode(this, this.menu);
            this.menu.startDispatchingItemsChanged();
        } catch (Throwable th) {
            this.menu.startDispatchingItemsChanged();
            throw th;
        }
    }

    @Override
    public boolean isTitleOptional() {
        return owner.contextView.isTitleOptional();
    }


    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        if (this.callback == null) {
            return;
        }
        // The menu is prepared again before the presenter is refreshed.
        invalidate();
        owner.contextView.showOverflowMenu();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionMode.Callback callback = this.callback;
        if (callback != null) {
            // Returns whatever the callback reports for the click; false once finish has run.
            return callback.onActionItemClicked(this, menuItem);
        }
        return false;
    }


    @Override
    public void setCustomView(View view) {
        owner.contextView.setCustomView(view);
        this.customViewRef = new WeakReference(view);
    }

    @Override
    public void setSubtitle(int resId) {
        // The resource id is resolved through the owner's context, then handled as text.
        setSubtitle(owner.context.getResources().getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        owner.contextView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(owner.context.getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        owner.contextView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The hint is kept by the base class and also passed on to the context view.
        super.setTitleOptionalHint(titleOptional);
        owner.contextView.setTitleOptional(titleOptional);
    }
}
