/*
 * Handles touches on four buttons of the ImgOut screen, picking the action from mode. Mode 0 opens
 * IdMrgbb for a result, 1 shares a resized PNG copy, 2 toggles grayscale, and any other value
 * saves the image. Each button shows its pressed drawable on ACTION_DOWN and acts on ACTION_UP.
 * The actions share state on the target: mergedBitmap holds the colour merge, currentBitmap holds
 * what is shown and saved, and isColor tracks which one is displayed. Sharing reads mergedBitmap,
 * so it stays in colour even while grayscale is on screen.
 */
package app.zaldevio.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.valrolio.idmergesnap.IdMrgbb;
import com.valrolio.idmergesnap.ImgOut;
import com.valrolio.idmergesnap.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import paths.RootPathStrategy;

public final class ImgOutTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ImgOut target;

    public ImgOutTouchListener(ImgOut target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                /* About */
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    target.aboutButton.setBackgroundResource(R.drawable.abbk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    target.aboutButton.setBackgroundResource(R.drawable.abb);
                    target.startActivityForResult(new Intent(target.activity, IdMrgbb.class), 0);
                }
                return true;
            case 1:
                /* Share */
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    target.shareButton.setBackgroundResource(R.drawable.imgshrek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    target.shareButton.setBackgroundResource(R.drawable.imgshre);
                    // The PNG goes into the cache directory under imageName, so each share
                    // overwrites the earlier file of that name.
                    File file = new File(target.getCacheDir(), target.imageName + ".png");

                    try {
                        FileOutputStream out = new FileOutputStream(file);

                        Bitmap bitmap = target.mergedBitmap;

                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int newWidth = 1200;
                        int newHeight = 600;

                        // Width and height scale independently to exactly 1200x600, so the aspect
                        // ratio can change: a 1020x300 merge is scaled by about 1.18 and 2.0.
                        float scaleWidth = (float) newWidth / width;
                        float scaleHeight = (float) newHeight / height;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleWidth, scaleHeight);
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If writing fails, the share is dropped after printing the stack trace
                        // and no chooser appears.
                        return true;
                    }

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    // The content URI is assembled here from the roots that RootPathStrategy.of
                    // reports for the authority made of the package name plus .provider.
                    RootPathStrategy fileProvider = RootPathStrategy.of(target, target.getApplicationContext().getPackageName() + ".provider");
                    String path;

                    try {
                        // The canonical path resolves symbolic links and dot segments, so the
                        // prefix test sees the file's real location.
                        path = file.getCanonicalPath();
                    } catch (IOException e) {
                        throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                    }

                    // Pick the longest configured root that contains the file
                    Map.Entry mostSpecific = null;

                    for (Map.Entry root : (Set<Map.Entry>) fileProvider.roots.entrySet()) {
                        String rootPath = ((File) root.getValue()).getPath();

                        // When roots nest, for example one at a directory and one at a subfolder
                        // of it, the length comparison makes the longer, more specific root win.
                        if (path.startsWith(rootPath) && (mostSpecific == null || rootPath.length() > ((File) mostSpecific.getValue()).getPath().length()))
                            mostSpecific = root;
                    }

                    // A file under no root makes the share fail with IllegalArgumentException,
                    // which propagates out of onTouch.
                    if (mostSpecific == null)
                        throw new IllegalArgumentException("Failed to find configured root that contains " + path);

                    String rootPath = ((File) mostSpecific.getValue()).getPath();

                    // The trailing slash makes the substring drop the separator as well: root
                    // /a/cache and file /a/cache/p.png give p.png.
                    if (!rootPath.endsWith("/"))
                        rootPath += "/";

                    String encodedPath = path.substring(rootPath.length());
                    String encodedName = Uri.encode((String) mostSpecific.getKey());
                    encodedPath = encodedName + "/" + Uri.encode(encodedPath, "/");

                    Uri contentUri = new Uri.Builder().scheme("content").authority(fileProvider.authority).encodedPath(encodedPath).build();
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // The read grant lets the chosen app open the content URI without its own
                    // access to this app's cache.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    target.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                }
                return true;
            case 2:
                /* Black and white toggle */
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    target.colorButton.setBackgroundResource(R.drawable.banwk);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // isColor true means the colour merge is showing, so this branch switches to
                    // grayscale and the else branch switches back.
                    if (target.isColor) {
                        target.colorButton.setBackgroundResource(R.drawable.banw);
                        target.isColor = false;
                        Bitmap bitmap = target.mergedBitmap;
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        Bitmap blackAndWhiteBitmap =
                                Bitmap.createBitmap(
                                        bitmap.getWidth(),
                                        bitmap.getHeight(), config);
                        Canvas canvas = new Canvas(blackAndWhiteBitmap);
                        Paint paint = new Paint();
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // Saturation 0 turns each pixel gray. Drawing through the filter into a
                        // fresh bitmap leaves mergedBitmap untouched, so colour can be restored
                        // without recomputing.
                        colorMatrix.setSaturation(0);
                        ColorMatrixColorFilter colorMatrixFilter =
                                new ColorMatrixColorFilter(colorMatrix);
                        paint.setColorFilter(colorMatrixFilter);
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        target.imageView.setImageBitmap(blackAndWhiteBitmap);
                        // currentBitmap is what the save action writes, so saving after this
                        // stores the grayscale version.
                        target.currentBitmap = blackAndWhiteBitmap;
                    } else {
                        target.colorButton.setBackgroundResource(R.drawable.clr);
                        target.isColor = true;
                        target.currentBitmap = target.mergedBitmap;
                        target.imageView.setImageBitmap(target.currentBitmap);
                    }
                }
                return true;
            default:
                /* Save */
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    target.saveButton.setBackgroundResource(R.drawable.svek);
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    target.saveButton.setBackgroundResource(R.drawable.sve);

                    // Before Android 10, the file goes to the app-specific external Pictures
                    // directory. From Android 10 on, it is inserted through MediaStore instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        Bitmap bitmap = target.currentBitmap;
                        String fileName = target.imageName + ".jpg";
                        File storageLoc = target.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        File dir = new File(storageLoc, "ZaldeVioSnap");

                        // mkdirs can fail, so existence is checked again before writing, and a
                        // toast reports when the directory is unavailable.
                        if (!dir.exists())
                            dir.mkdirs();

                        if (dir.exists()) {
                            File file = new File(dir, fileName);
                            FileOutputStream fos = null;

                            try {
                                fos = new FileOutputStream(file);
                                // JPEG has no alpha channel, so transparent areas such as the
                                // padding gap are not kept as transparent.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                                String filePath = file.getAbsolutePath();
                                Toast.makeText(target.activity, "Image Saved: " + filePath, Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                Toast.makeText(target.activity, "Image not saved\n" + e.toString(), Toast.LENGTH_LONG).show();
                            }
                        } else
                            Toast.makeText(target.activity, "Directory not available.", Toast.LENGTH_LONG).show();
                    } else {
                        Bitmap bitmap = target.currentBitmap;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try {
                                ContentResolver resolver = target.getContentResolver();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, target.imageName + ".jpg");
                                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                                // RELATIVE_PATH places the image under Pictures/ZaldeVioSnap in
                                // shared storage, the same folder name used before Android 10.
                                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "ZaldeVioSnap");
                                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                // requireNonNull turns a failed insert or a failed stream open
                                // into a NullPointerException, which the catch below reports in a
                                // toast like any other failure.
                                OutputStream fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                Objects.requireNonNull(fos).close();

                                Toast.makeText(target, "Image Saved", Toast.LENGTH_SHORT).show();

                                // After saving, the new image opens in a viewer app with a read
                                // grant on its MediaStore URI.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(imageUri, "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(target, "Image not saved \n" + e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                return true;
        }
    }
}
