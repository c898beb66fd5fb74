/*
 * Tests the about screen. Each contact button is pressed through Touch, which checks its pressed
 * and released backgrounds, and the intent the press started is then read from the activity's
 * shadow. A fresh screen is built before each test. The rate test turns on activity checking, so
 * which activities can handle each store link decides which URI is used.
 */
package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IdMrgbbTest {
    IdMrgbb about;

    @Before
    public void start() {
        about = Robolectric.buildActivity(IdMrgbb.class).setup().get();
    }

    /** Presses the button, checks its pressed and released drawables, and gives what it started. */
    Intent press(View button, int pressed, int released) {
        // Gives the last activity the press started, or null if it started none.
        assertEquals(pressed, Touch.press(button));
        assertEquals(released, Touch.background(button));
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTheManifestVersion() {
        // The text is the manifest version with "V " in front.
        assertEquals("V 1.0", about.versionText.getText().toString());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheStorePage() {
        // With activity checking on, an intent that no activity resolves fails to start, so the
        // order in which URIs are tried becomes visible.
        shadowOf(about.getApplication()).checkActivities(true);
        Uri page = Uri.parse("https://play.google.com/store/apps/details?id=com.example.idmergesnappro");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // At first only the web page resolves, so the press falls back to it.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        assertEquals(page, press(about.adsLayout, R.drawable.adsk, R.drawable.ads).getData());

        Uri market = Uri.parse("market://details?id=com.example.idmergesnappro");
        // Once the market URI also resolves, the press uses it.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, market), browser);
        assertEquals(market, press(about.adsLayout, R.drawable.adsk, R.drawable.ads).getData());
    }

    @Test
    public void channelOpensTheVideoChannel() {
        Intent view = press(about.tubeLayout, R.drawable.cttubek, R.drawable.cttube);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The channel address comes from a string resource.
        assertEquals(about.getString(R.string.strtub), view.getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkOfThisApp() {
        Intent chooser = press(about.shareLayout, R.drawable.ctsharek, R.drawable.ctshare);
        assertEquals("Chooser title", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://play.google.com/store/apps/details?id=com.valrolio.idmergesnap", send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
        // The chooser mirrors the text into clip data; no stream goes with it.
        assertNull(send.getClipData().getItemAt(0).getUri());
    }

    @Test
    public void mailWritesToThePostmaster() {
        Intent chooser = press(about.mailLayout, R.drawable.ctmailk, R.drawable.ctmail);
        assertEquals("Send email...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail goes to the address in the mailto URI, with a fixed subject and an empty body.
        assertEquals("postmaster@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("idmergesnap:", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backFinishesAndOpensTheResultScreen() {
        // Back finishes this screen and starts the result screen instead of returning to the one
        // before.
        about.onBackPressed();
        assertTrue(about.isFinishing());
        assertEquals(ImgOut.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
