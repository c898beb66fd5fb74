package share;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for the toolkit's share helper that mirrors an intent's streams into its clip data.
 */
public final class ShareClipDataHelper {
    public static void removeClipData(Intent intent) {
        intent.setClipData(null);
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static void migrateStreamsToClipData(Intent intent, ArrayList streams) {
        // The clip holds only the stream URIs, without the intent's MIME type or text, which the
        // toolkit's share helper copies in.
        ClipData clip = ClipData.newRawUri(null, (Uri) streams.get(0));
        for (int i = 1; i < streams.size(); i++) {
            clip.addItem(new ClipData.Item((Uri) streams.get(i)));
        }
        intent.setClipData(clip);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
