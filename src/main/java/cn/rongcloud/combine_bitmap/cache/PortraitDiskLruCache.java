/*
 * Keeps bitmaps by key in a DiskLruCache under the app's cache directory, in "portrait", each
 * stored as a PNG file. initDiskLruCache must run before get or put store anything; until it does,
 * or if opening failed, get returns null and put does nothing. Failures during a read or write
 * fall back the same way instead of throwing.
 */
package cn.rongcloud.combine_bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A disk cache of composed portraits (e.g. a group's, made of its members'), by key, up to 20 MB.
 */
public class PortraitDiskLruCache {

    private static final PortraitDiskLruCache INSTANCE = new PortraitDiskLruCache();
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; the product fits in an int before widening to long.
     */
    private static final long MAX_SIZE = 20 * 1024 * 1024;

    private DiskLruCache cache;

    public static PortraitDiskLruCache getInstance() {
        return INSTANCE;
    }

    public void initDiskLruCache(Context context) {
        try {
            // App version 1 and one value per entry, so each key has exactly one file, index 0
            // below.
            cache = DiskLruCache.open(new File(context.getCacheDir(), "portrait"), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            // A failed open turns the cache off instead of throwing; every later call then takes
            // the null path.
            cache = null;
        }
    }

    public Bitmap get(String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Value value = cache.get(key);
            if (value == null) {
                // A key never stored, or already evicted, is a miss.
                return null;
            }
            try (InputStream in = new java.io.FileInputStream(value.getFile(0))) {
                // Gives null for a file that does not decode, so callers see that as a miss too.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, Bitmap bitmap) {
        if (cache == null) {
            return;
        }
        try {
            DiskLruCache.Editor editor = cache.edit(key);
            // Null while another edit of the same key is in progress; that write is then skipped.
            if (editor == null) {
                return;
            }
            try (OutputStream out = new java.io.FileOutputStream(editor.getFile(0))) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The entry becomes readable only once committed.
            editor.commit();
        } catch (IOException e) {
            // not cached
        }
    }
}
