package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.model.StaffInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A portrait for a user without one: a square of a color picked from the user id, with the last
 * character of the name; kept as a PNG in the cache (one file per id and name) and given as a file
 * URI.
 */
public class DefaultPortraitGenerate {

    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFF3D8AFF, 0xFF2EC4A5, 0xFFFF9F2E, 0xFFEF5C5C, 0xFF8A6CFF};

    private static File dir;
    private static final Handler UI = new Handler(Looper.getMainLooper());

    /** Told of a generated portrait, on the UI thread. */
    public interface PortraitResultCallback {
        void onPortraitUriOnUiThread(String uri);
    }

    public static void init(Context context) {
        dir = new File(context.getCacheDir(), "default_portrait");
    }

    public static String generateDefaultAvatar(StaffInfo staffInfo) {
        return generateDefaultAvatar(staffInfo.getName(), staffInfo.getId());
    }

    public static String generateDefaultAvatar(String name, String id) {
        String text = TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1);
        File file = new File(dir, (id == null ? "" : id) + "_" + Integer.toHexString(String.valueOf(name).hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(COLORS[Math.abs(String.valueOf(id).hashCode()) % COLORS.length]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, SIZE / 2f, SIZE / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                return "";
            }
        }
        return Uri.fromFile(file).toString();
    }

    public static void generateDefaultAvatarAsync(String name, String id, PortraitResultCallback callback) {
        new Thread(() -> {
            String uri = generateDefaultAvatar(name, id);
            UI.post(() -> callback.onPortraitUriOnUiThread(uri));
        }, "DefaultPortrait").start();
    }
}
