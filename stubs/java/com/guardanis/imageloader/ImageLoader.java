// Small replacement of the guardanis image loader library (not served), written from its callers.
package com.guardanis.imageloader;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final FileCache fileCache = new FileCache();

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app)
            instance = new ImageLoader(app);
        return instance;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    public class FileCache {
        /** The file the URL is cached in, whether or not it exists yet. */
        public File getFileFromUrl(String url) {
            return new File(new File(context.getCacheDir(), "imageloader"), UUID.nameUUIDFromBytes(url.getBytes()).toString());
        }
    }
}
