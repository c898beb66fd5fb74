/*
 * Handles touches on the IdMrgbb contact buttons and on a popup, picking the behaviour from the
 * mode given at construction. For modes 0 to 3, a press swaps the matching layout to its pressed
 * drawable. A release restores the normal drawable and opens the store page, the tubeUrl link, a
 * share chooser or an email chooser. Any other mode only schedules or cancels a runnable on a
 * t2_2. The caller must pair mode and target correctly, or the cast fails on the first touch.
 */
package app.zaldevio.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.o4;
import androidx.appcompat.widget.t2_2;

import com.valrolio.idmergesnap.IdMrgbb;
import com.valrolio.idmergesnap.R;

import java.util.ArrayList;

import share.ShareClipDataHelper;

public final class ActivityTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch: 0 store link, 1 tubeUrl, 2 share, 3 email, and any other
     * value the popup handling.
     */
    public final int mode;
    /**
     * Cast on every touch, to IdMrgbb for modes 0 to 3 and to t2_2 otherwise, with no type check
     * first.
     */
    public final Object target;

    public ActivityTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    ((IdMrgbb) target).adsLayout.setBackgroundResource(R.drawable.adsk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IdMrgbb aboutActivity = ((IdMrgbb) target);
                    aboutActivity.adsLayout.setBackgroundResource(R.drawable.ads);

                    try {
                        // The market scheme opens the store app directly. When no activity handles
                        // it, the catch retries with the same package id as a web URL, so a
                        // browser can still show the page.
                        aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + aboutActivity.appPackage)));
                    } catch (ActivityNotFoundException e) {
                        aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + aboutActivity.appPackage)));
                    }
                }
                // Returning true consumes every event of the gesture, including moves, so this
                // listener keeps receiving the stream through to ACTION_UP.
                return true;
            case 1:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    ((IdMrgbb) target).tubeLayout.setBackgroundResource(R.drawable.cttubek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IdMrgbb aboutActivity = ((IdMrgbb) target);
                    aboutActivity.tubeLayout.setBackgroundResource(R.drawable.cttube);
                    aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aboutActivity.tubeUrl)));
                }
                return true;
            case 2:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    ((IdMrgbb) target).shareLayout.setBackgroundResource(R.drawable.ctsharek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IdMrgbb aboutActivity = ((IdMrgbb) target);
                    aboutActivity.shareLayout.setBackgroundResource(R.drawable.ctshare);

                    // Fields of the o4 instance are read by cast: b as the Intent being
                    // configured, a as the Context that starts the chooser, and c as the chooser
                    // title set just below.
                    o4 shareIntent = new o4(aboutActivity, 1);
                    Intent intent = (Intent) shareIntent.b;
                    intent.setType("text/plain");
                    shareIntent.c = "Chooser title";
                    // The shared text links to this app's own package name, not to appPackage as
                    // in mode 0.
                    intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + aboutActivity.getPackageName());
                    Context context = (Context) shareIntent.a;

                    // Each non-null recipient list in d, e and f is passed with its EXTRA_EMAIL,
                    // EXTRA_CC or EXTRA_BCC key, and the field is then nulled, so a list is
                    // applied at most once.
                    ArrayList toList = (ArrayList) shareIntent.d;
                    if (toList != null) {
                        shareIntent.a(Intent.EXTRA_EMAIL, toList);
                        shareIntent.d = null;
                    }
                    ArrayList ccList = (ArrayList) shareIntent.e;
                    if (ccList != null) {
                        shareIntent.a(Intent.EXTRA_CC, ccList);
                        shareIntent.e = null;
                    }
                    ArrayList bccList = (ArrayList) shareIntent.f;
                    if (bccList != null) {
                        shareIntent.a(Intent.EXTRA_BCC, bccList);
                        shareIntent.f = null;
                    }

                    // A single stream goes out with ACTION_SEND, several with ACTION_SEND_MULTIPLE
                    ArrayList streams = (ArrayList) shareIntent.g;
                    if (streams == null || streams.size() <= 1) {
                        intent.setAction(Intent.ACTION_SEND);
                        // A null or empty stream list strips any leftover EXTRA_STREAM and clip
                        // data. A single stream, for example one image URI, goes in as a plain
                        // Parcelable extra.
                        if (streams == null || streams.isEmpty()) {
                            intent.removeExtra(Intent.EXTRA_STREAM);
                            ShareClipDataHelper.removeClipData(intent);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) streams.get(0));
                            ShareClipDataHelper.migrateStreamsToClipData(intent, streams);
                        }
                    } else {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
                        ShareClipDataHelper.migrateStreamsToClipData(intent, streams);
                    }
                    context.startActivity(Intent.createChooser(intent, (CharSequence) shareIntent.c));
                }
                return true;
            case 3:
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    ((IdMrgbb) target).mailLayout.setBackgroundResource(R.drawable.ctmailk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    IdMrgbb aboutActivity = ((IdMrgbb) target);
                    aboutActivity.mailLayout.setBackgroundResource(R.drawable.ctmail);
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email; the subject is prefilled and the body left empty.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "postmaster@mail.example", null));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "idmergesnap:");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    aboutActivity.startActivity(Intent.createChooser(intent, "Send email..."));
                }
                return true;
            default:
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();

                // A press inside the showing popup delays its resize; releasing cancels it
                if (action == MotionEvent.ACTION_DOWN) {
                    t2_2 popup = (t2_2) target;

                    if (popup.B != null && popup.B.isShowing() && x >= 0 && x < popup.B.getWidth() &&
                            y >= 0 && y < popup.B.getHeight())
                        popup.x.postDelayed(popup.t, 250L);
                }

                if (action == MotionEvent.ACTION_UP) {
                    t2_2 popup = (t2_2) target;
                    popup.x.removeCallbacks(popup.t);
                }

                // Returning false leaves these events unconsumed, so other handling on the view
                // still sees them.
                return false;
        }
    }
}
