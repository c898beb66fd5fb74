/*
 * Tests the result screen, which stacks the two static crops from ZaldeVioSnap into one image that
 * can be laid out again, greyed, saved, shared and moved with the fingers. Before each test a
 * 400x300 red crop and a 300x200 blue one are set, and then the screen is built. Tests drive it
 * with presses and text changes and read back the image view's bitmap. Saving is checked against a
 * content provider registered under the media store authority, which records inserts and serves
 * files from the cache directory.
 */
package com.valrolio.idmergesnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgOutTest {

    /** The device's media store: each insert gets a file of its own, or none when refusing. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * When true, insert returns null, as a store that refuses the image would.
         */
        static boolean refusing;
        /**
         * The values of the last insert and the last opened descriptor, read back by the save
         * test.
         */
        static ContentValues inserted;
        static ParcelFileDescriptor opened;

        File file(Uri uri) {
            // Files are named after the URI's last path segment, so the URI that insert returns
            // maps to one cache file.
            return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // A new row is the collection URI with "1" appended, so every insert in a test reuses
            // the same file.
            return refusing ? null : Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Records the descriptor so the test can check that the writer closed it.
            return opened = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    ImgOut out;

    @Before
    public void startWithTwoCrops() {
        ZaldeVioSnap.croppedBitmap = filled(400, 300, Color.RED);
        ZaldeVioSnap.originalBitmap = filled(300, 200, Color.BLUE);
        out = Robolectric.buildActivity(ImgOut.class).setup().get();
    }

    Bitmap shown() {
        return ((BitmapDrawable) out.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void theCropsAreStackedWithATwentyPixelGap() {
        // Vertical stacking: the width is the wider crop, 400, and the height is 300 + 20 gap +
        // 200 = 620.
        assertEquals(400, shown().getWidth());
        assertEquals(620, shown().getHeight());
        assertEquals(Color.RED, shown().getPixel(10, 10));
        // Row 310 lies in the gap (rows 300 to 319), and (350, 330) lies right of the 300-wide
        // blue crop, so both pixels are transparent.
        assertEquals(Color.TRANSPARENT, shown().getPixel(10, 310));
        assertEquals(Color.BLUE, shown().getPixel(10, 330));
        assertEquals(Color.TRANSPARENT, shown().getPixel(350, 330));
    }

    @Test
    public void orientationSwitchesLayoutsAndBringsColourBack() {
        Touch.press(out.colorButton);
        // Side by side, the height is the taller crop, 300. The blue crop starts after the
        // 400-wide red one and the 20-pixel gap, at x 420, so x 430 is blue.
        assertEquals(R.drawable.verork, Touch.press(out.orientationButton));
        assertEquals(R.drawable.or, Touch.background(out.orientationButton));
        assertEquals(820, shown().getWidth());
        assertEquals(300, shown().getHeight());
        assertEquals(Color.BLUE, shown().getPixel(430, 10));
        // Switching the layout rebuilds the merge and returns to colour, although grey was on.
        assertTrue(out.isColor);
        assertEquals(R.drawable.clr, Touch.background(out.colorButton));
        assertSame(out.mergedBitmap, out.currentBitmap);

        // A second press goes back to the vertical layout, 620 high.
        Touch.press(out.orientationButton);
        assertEquals(R.drawable.ver, Touch.background(out.orientationButton));
        assertEquals(620, shown().getHeight());
    }

    @Test
    public void blackAndWhiteGreysEveryPixelAndTogglesBack() {
        assertEquals(R.drawable.banwk, Touch.press(out.colorButton));
        assertEquals(R.drawable.banw, Touch.background(out.colorButton));
        Bitmap grey = shown();
        assertSame(grey, out.currentBitmap);
        // Checks a red pixel, a gap pixel and a blue pixel. Each must be grey (r = g = b) and keep
        // the merge's alpha, so the transparent gap stays transparent.
        for (int[] p : new int[][] {{10, 10}, {10, 310}, {10, 330}}) {
            int c = grey.getPixel(p[0], p[1]);
            assertEquals(Color.red(c), Color.green(c));
            assertEquals(Color.green(c), Color.blue(c));
            assertEquals(Color.alpha(out.mergedBitmap.getPixel(p[0], p[1])), Color.alpha(c));
        }
        // Red must not turn black, so the grey value of the red area is above 0.
        assertTrue(Color.red(grey.getPixel(10, 10)) > 0);

        Touch.press(out.colorButton);
        assertEquals(R.drawable.clr, Touch.background(out.colorButton));
        assertSame(out.mergedBitmap, shown());
    }

    void registerMediaStore() {
        // Resets refusal, since the static flag would otherwise carry over from an earlier test.
        MediaStoreProvider.refusing = false;
        // Registers the provider under the media store authority so that the screen's inserts
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void saveWaitsForANameThenWritesWhatIsShownToTheMediaStore() throws Exception {
        registerMediaStore();
        assertFalse(out.saveButton.isEnabled());
        assertEquals(R.drawable.svek, Touch.background(out.saveButton));
        // A press on the disabled button does nothing, so no toast appears.
        Touch.press(out.saveButton);
        assertNull(ShadowToast.getTextOfLatestToast());

        // setText runs the name watcher, which stores the name and enables the button.
        out.saveNameEdit.setText("card");
        assertEquals("card", out.imageName);
        assertTrue(out.saveButton.isEnabled());
        assertEquals(R.drawable.sve, Touch.background(out.saveButton));
        // Grey is turned on before saving, so the saved file is expected to be grey.
        Touch.press(out.colorButton);
        Touch.press(out.saveButton);

        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(MediaStoreProvider.opened.getFileDescriptor().valid());
        assertEquals("card.jpg", MediaStoreProvider.inserted.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Pictures/ZaldeVioSnap", MediaStoreProvider.inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Intent view = shadowOf(out).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        try (InputStream in = out.getContentResolver().openInputStream(view.getData())) {
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(620, saved.getHeight());
            int c = saved.getPixel(10, 10);
            // JPEG compression shifts the channels a little, so red and blue of the grey pixel
            // only need to agree within 3.
            assertEquals(Color.red(c), Color.blue(c), 3);
        }

        out.saveNameEdit.setText("");
        assertFalse(out.saveButton.isEnabled());
        assertEquals(R.drawable.svek, Touch.background(out.saveButton));
    }

    @Test
    public void aRefusedSaveIsReported() {
        registerMediaStore();
        MediaStoreProvider.refusing = true;
        out.saveNameEdit.setText("card");
        Touch.press(out.saveButton);
        // A null insert URI is reported with a toast that starts with "Image not saved".
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Image not saved"));
    }

    @Test
    public void beforeAndroidQTheImageGoesToTheAppsPicturesFolder() {
        int sdk = Build.VERSION.SDK_INT;
        // Makes the device report Android P, which predates the media store's relative path. The
        // finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            out.saveNameEdit.setText("card");
            Touch.press(out.saveButton);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        File saved = new File(out.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "ZaldeVioSnap/card.jpg");
        // The file holds the vertical merge, 400 wide, under the app's external pictures folder.
        assertEquals(400, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertEquals("Image Saved: " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheScaledColourMergeThroughTheFileProvider() throws Exception {
        // Builds the FileProvider from the manifest's provider info for this authority, so its
        // path configuration is read and the shared URI can be opened.
        Robolectric.buildContentProvider(FileProvider.class).create(out.getPackageManager()
                .resolveContentProvider("com.valrolio.idmergesnap.provider", PackageManager.GET_META_DATA));
        out.saveNameEdit.setText("card");
        Touch.press(out.colorButton);
        assertEquals(R.drawable.imgshrek, Touch.press(out.shareButton));

        Intent chooser = shadowOf(out).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.valrolio.idmergesnap.provider/shared_images/card.png", stream.toString());
        try (InputStream in = out.getContentResolver().openInputStream(stream)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            // The shared file is the colour merge even though grey is on, scaled to 1200 by 600.
            assertEquals(1200, shared.getWidth());
            assertEquals(600, shared.getHeight());
            assertEquals(Color.RED, shared.getPixel(600, 100));
        }
    }

    @Test
    public void aboutOpensTheAboutScreenAndBackTheCameraScreen() {
        assertEquals(R.drawable.abbk, Touch.press(out.aboutButton));
        assertEquals(IdMrgbb.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.onBackPressed();
        assertTrue(out.isFinishing());
        assertEquals(ZaldeVioSnap.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingersMoveZoomAndRotateTheMergedImage() {
        Matrix expected = new Matrix(out.imageView.getImageMatrix());
        // One finger dragged from (100,100) to (130,90) moves the image by (30, -10).
        Touch.send(out.imageView, MotionEvent.ACTION_DOWN, 100, 100);
        Touch.send(out.imageView, MotionEvent.ACTION_MOVE, 130, 90);
        expected.postTranslate(30, -10);
        ZaldeVioSnapTest.assertMatrix(expected, out.imageView.getImageMatrix());
        // A second finger goes down at (200,100). Its pointer index is packed into the action
        // above ACTION_POINTER_INDEX_SHIFT.
        Touch.send(out.imageView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        // The fingers move from 100 apart to 200 apart around their midpoint (150,100), so the
        // image is scaled by 2 about that point.
        Touch.send(out.imageView, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        expected.postScale(2f, 2f, 150, 100);
        ZaldeVioSnapTest.assertMatrix(expected, out.imageView.getImageMatrix());
        // With three fingers down, the second one moves from (100,0) to (0,-100) relative to the
        // first at the origin. That is a turn of -90 degrees, which the test expects about
        // (150,100).
        Touch.send(out.imageView, MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0, 50, 50);
        Touch.send(out.imageView, MotionEvent.ACTION_MOVE, 0, 0, 0, -100, 50, 50);
        expected.postRotate(-90, 150, 100);
        ZaldeVioSnapTest.assertMatrix(expected, out.imageView.getImageMatrix());
    }
}
