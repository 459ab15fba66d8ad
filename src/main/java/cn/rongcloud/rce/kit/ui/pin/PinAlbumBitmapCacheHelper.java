package cn.rongcloud.rce.kit.ui.pin;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The memory cache of picture thumbnails for the album of pins, sized when the kit starts to an
 * eighth of the memory the app may use.
 */
public class PinAlbumBitmapCacheHelper {
    private static LruCache<String, Bitmap> cache;

    public static void init(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryMb = am == null ? 32 : am.getMemoryClass();
        int maxKb = memoryMb * 1024 / 8;
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }
}
