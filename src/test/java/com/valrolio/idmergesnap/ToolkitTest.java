/*
 * Robolectric tests that drive the app's UI helpers against a real activity: a toolbar action
 * mode, dialog and toolbar click dispatch, a prefetcher that orders work across several lists, and
 * a touch listener that schedules a popup resize. The shared `calls` list records callback and
 * creation events in order, and each test asserts its exact contents. Because JUnit builds a new
 * test instance per test and `start` rebuilds the activity, neither the list nor the host carries
 * over between tests.
 */
package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.t2_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionBarController;
import app.ui.ActionCallbackWrapper;
import app.ui.DialogController;
import app.ui.LocaleUtil;
import app.ui.ToolbarActionMode;
import app.ui.ViewClickDispatcher;
import app.zaldevio.ui.ActivityTouchListener;

import com.google.android.material.datepicker.k_2;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import recycler.prefetch.Prefetcher;
import recycler.prefetch.d1;
import recycler.prefetch.g0_2;
import recycler.prefetch.o0_2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolkitTest {
    Activity host;
    final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        host = Robolectric.buildActivity(IdMrgbb.class).setup().get();
    }

    /**
     * Returns a callback that logs each call into `calls` and returns true. Its prepare step
     * clears the menu before adding "Copy", so however often prepare runs, the menu holds exactly
     * one item at index 0.
     */
    ActionMode.Callback recording() {
        return new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                calls.add("create");
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                calls.add("prepare");
                menu.clear();
                menu.add("Copy");
                return true;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                calls.add("click " + item.getTitle());
                return true;
            }

            public void onDestroyActionMode(ActionMode mode) {
                calls.add("destroy");
            }
        };
    }

    @Test
    public void actionModeDrivesTheContextViewAndEndsOnce() {
        ActionBarContextView contextView = new ActionBarContextView(host);
        ActionBarController owner = new ActionBarController(host, contextView, new ActionBarOverlayLayout(host));
        owner.hideOnContentScroll = true;
        ToolbarActionMode mode = new ToolbarActionMode(owner, host, new ActionCallbackWrapper(recording()));
        owner.activeMode = mode;
        mode.setTitle("Title");
        mode.setSubtitle(R.string.srect);
        View custom = new View(host);
        mode.setCustomView(custom);
        // The title shows up on the context view directly, and the subtitle given as a resource id
        // reads back as its resolved string.
        assertEquals("Title", contextView.getTitle());
        assertEquals(host.getString(R.string.srect), mode.getSubtitle());
        assertSame(contextView, custom.getParent());
        assertSame(custom, mode.getCustomView());

        // `invalidate` runs only the prepare step, so "create" never appears: the mode is never
        // started through a path that calls create.
        mode.invalidate();
        MenuItem copy = mode.getMenu().getItem(0);
        mode.getMenu().performItemAction(copy, 0);
        mode.finish();
        assertEquals(List.of("prepare", "click Copy", "destroy"), calls);
        assertEquals(View.GONE, contextView.getVisibility());
        assertTrue(owner.overlayLayout.isHideOnContentScrollEnabled());
        assertNull(owner.activeMode);
        // After `finish`, a menu click, a menu-mode change, a second `finish` and an `invalidate`
        // all leave the log at its three entries.
        mode.getMenu().performItemAction(copy, 0);
        mode.onMenuModeChange(mode.getMenu());
        mode.finish();
        mode.invalidate();
        assertEquals(3, calls.size());

        // With `modeDeferred` set, `finish` parks the mode and its callback on the owner instead
        // of destroying it, so no "destroy" is logged.
        ToolbarActionMode deferred = new ToolbarActionMode(owner, host, new ActionCallbackWrapper(recording()));
        owner.activeMode = deferred;
        owner.modeDeferred = true;
        ActionMode.Callback callback = deferred.callback;
        deferred.finish();
        assertSame(deferred, owner.deferredMode);
        assertSame(callback, owner.deferredCallback);
        assertEquals(3, calls.size());
    }

    @Test
    public void viewClickDispatcherDismissesCollapsesAndToggles() {
        // Each pass uses a fresh dialog and clicks a different one of the three buttons, and every
        // button dismisses its dialog. Across all three passes only one entry is logged, so
        // exactly one button sends the message.
        for (int i = 0; i < 3; i++) {
            Dialog dialog = new Dialog(host);
            dialog.show();
            Button[] buttons = {new Button(host), new Button(host), new Button(host)};
            DialogController controller = new DialogController(dialog, buttons[0], buttons[1], buttons[2]);
            // `obtainMessage(7)` sets `what` to 7, which the handler logs as "second 7".
            controller.secondMessage = new Handler(Looper.getMainLooper(), m -> calls.add("second " + m.what)).obtainMessage(7);
            buttons[i].performClick();
            // The message is delivered through the main looper, so it has to be idled before its
            // log entry can exist.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }

        assertEquals(List.of("second 7"), calls);

        Toolbar toolbar = new Toolbar(host);
        MenuItem search = toolbar.getMenu().add("Search").setActionView(new View(host))
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        search.expandActionView();
        assertTrue(toolbar.hasExpandedActionView());
        // With kind 1, the dispatcher collapses the toolbar's expanded action view, whatever view
        // is passed to `onClick`.
        new ViewClickDispatcher(1, toolbar).onClick(toolbar);
        assertFalse(toolbar.hasExpandedActionView());

        k_2 picker = new k_2(1);
        // With kind 2, the picker's Y goes from 1 to 2 and back to 1, while a value of 3 is left
        // unchanged.
        ViewClickDispatcher toggle = new ViewClickDispatcher(2, picker);
        toggle.onClick(toolbar);
        assertEquals(2, picker.Y);
        toggle.onClick(toolbar);
        assertEquals(1, picker.Y);
        picker.Y = 3;
        toggle.onClick(toolbar);
        assertEquals(3, picker.Y);

        // Locale.US yields the hyphenated language tag "en-US".
        assertEquals("en-US", LocaleUtil.languageTagOf(Locale.US));
    }

    /** A list of items 100 px high, the first attached ones laid out from the top. */
    RecyclerView list(String name, int items, int attached, RecyclerView nested) {
        RecyclerView view = new RecyclerView(host);
        view.n = new o0_2(view);
        view.m = new g0_2() {
            public int a() {
                return items;
            }

            // Logs the list name plus the position for each item it builds, so `calls` shows which
            // positions the prefetcher created and in what order. A holder gets a weak reference
            // to `nested` only when one is given.
            public d1 b(RecyclerView parent, int position) {
                calls.add(name + position);
                d1 holder = new d1(new View(host));
                holder.b = nested == null ? null : new WeakReference<>(nested);
                return holder;
            }
        };
        // Attached item i spans 100*i to 100*i+100. For example, four attached items cover y 0 to
        // 400.
        for (int i = 0; i < attached; i++) {
            d1 holder = new d1(new View(host));
            holder.c = i;
            view.addView(holder.a);
            holder.a.layout(0, 100 * i, 100, 100 * i + 100);
        }
        return view;
    }

    @Test
    public void prefetchRunsOnceForTheVisibleListsMostUrgentFirst() {
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        RecyclerView nested = list("nested", 3, 1, null);
        RecyclerView first = list("first", 10, 4, nested);
        RecyclerView second = list("second", 6, 2, null);
        RecyclerView detached = list("detached", 6, 2, null);
        root.addView(first, new FrameLayout.LayoutParams(100, 350));
        root.addView(second, new FrameLayout.LayoutParams(100, 350));
        // Idling runs the layout pass that attaches both lists to the window. `detached` is never
        // added to `root`, so it stays off screen.
        shadowOf(Looper.getMainLooper()).idle();
        // The device's part: the window has drawn a frame now.
        ReflectionHelpers.setField(ReflectionHelpers.getField(first, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());

        Prefetcher prefetcher = new Prefetcher();
        // A one-second budget is large enough that time limits never cut the single run short.
        prefetcher.latencyNanos = Duration.ofSeconds(1).toNanos();
        prefetcher.views.add(detached);
        prefetcher.views.add(first);
        prefetcher.views.add(second);
        // A request on the unattached list posts nothing, so `postTimeNanos` stays 0. No
        // "detached" entry ever appears in `calls`.
        prefetcher.addPosition(detached, 0, 500);
        assertEquals(0, prefetcher.postTimeNanos);
        prefetcher.addPosition(first, 0, 30);
        prefetcher.addPosition(second, 0, 80);
        assertEquals(80, second.d0.b);

        // Exactly one task runs, and the looper is idle afterwards, so the prefetch did not
        // reschedule itself.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // second's next item is on the edge, within its 80 px scroll: no deadline, first. first's is
        // 50 px out, beyond its 30 px scroll; it holds the nested list, whose item 0 is attached.
        assertEquals(List.of("second2", "first4", "nested1"), calls);
        // `postTimeNanos` returns to 0 once the posted task has run.
        assertEquals(0, prefetcher.postTimeNanos);
    }

    @Test
    public void pressingInsideTheShowingPopupDelaysItsResize() {
        PopupWindow popup = new PopupWindow(new View(host), 200, 100);
        popup.showAtLocation(host.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        int[] resized = {0};
        // The lambda counts how many resizes happen; kind 4 selects the popup-resize behaviour.
        ActivityTouchListener listener = new ActivityTouchListener(4, new t2_2(popup, () -> resized[0]++));
        View view = popup.getContentView();

        // A press at x=250 lands outside the 200 px wide popup and schedules nothing. The press at
        // (10,10) lands inside and resizes exactly 250 ms later: nothing has happened at 249 ms,
        // and one resize has happened at 250 ms. `onTouch` returns false, so the events still
        // reach the view.
        assertFalse(listener.onTouch(view, Touch.event(MotionEvent.ACTION_DOWN, 250, 10)));
        assertFalse(listener.onTouch(view, Touch.event(MotionEvent.ACTION_DOWN, 10, 10)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
        assertEquals(0, resized[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, resized[0]);

        // Neither the press followed by ACTION_UP nor a press after `dismiss` adds a resize within
        // a full second.
        listener.onTouch(view, Touch.event(MotionEvent.ACTION_DOWN, 10, 10));
        assertFalse(listener.onTouch(view, Touch.event(MotionEvent.ACTION_UP, 10, 10)));
        popup.dismiss();
        listener.onTouch(view, Touch.event(MotionEvent.ACTION_DOWN, 10, 10));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, resized[0]);
    }
}
