package paths;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for the toolkit's FileProvider path strategy: the named roots that the provider of
 * authority is configured with, read from its android.support.FILE_PROVIDER_PATHS meta-data.
 */
public final class RootPathStrategy {
    public final String authority;
    public final HashMap roots = new HashMap();

    public RootPathStrategy(String authority) {
        this.authority = authority;
    }

    public static RootPathStrategy of(Context context, String authority) {
        RootPathStrategy strategy = new RootPathStrategy(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try (XmlResourceParser in = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = in.next(); type != XmlPullParser.END_DOCUMENT; type = in.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base;
                switch (in.getName()) {
                    case "root-path": base = new File("/"); break;
                    case "files-path": base = context.getFilesDir(); break;
                    case "cache-path": base = context.getCacheDir(); break;
                    case "external-path": base = android.os.Environment.getExternalStorageDirectory(); break;
                    case "external-files-path": base = context.getExternalFilesDir(null); break;
                    case "external-cache-path": base = context.getExternalCacheDir(); break;
                    // The toolkit's FileProvider also accepts external-media-path; this stub skips
                    // that tag like any other unknown one.
                    default: continue;
                }
                String path = in.getAttributeValue(null, "path");
                File root = path == null ? base : new File(base, path);
                // Any name is stored, including an empty or missing one, where the toolkit's
                // FileProvider rejects an empty name.
                strategy.roots.put(in.getAttributeValue(null, "name"), root.getCanonicalFile());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return strategy;
    }
}
