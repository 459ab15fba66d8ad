package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/**
 * Small helpers of the kit's screens.
 */
public class Utils {
    /**
     * Two clicks closer than this count as one.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static String getApplicationName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(pm.getApplicationLabel(info));
    }

    /**
     * The installed version code, or -1 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * A short id for a set of ids: the URL-safe Base64 of the MD5 of the sorted ids, 22 characters.
     * The same members give the same id whatever their order.
     */
    public static String shortMD5(List<String> ids) {
        List<String> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        StringBuilder joined = new StringBuilder();
        for (String id : sorted) {
            joined.append(id);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when called again within {@link #DOUBLE_CLICK_INTERVAL} ms of the last call.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * Hides the soft keyboard from the view's window, or from the activity's focused view when
     * the view is null.
     */
    public static void closeKeyBoard(Activity activity, View view) {
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public static void showErrorMessageToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether an image message shows its thumbnail first: when the original was not sent and no
     * local copy of it exists.
     */
    public static boolean isShowImageThumb(Message message) {
        if (message == null || !(message.getContent() instanceof ImageMessage)) {
            return false;
        }
        ImageMessage image = (ImageMessage) message.getContent();
        return !image.isFull() && !isLocalFile(image.getLocalUri());
    }

    /**
     * Whether the video of a sight message is on the device.
     */
    public static boolean isSightDownloaded(SightMessage sightMessage) {
        return sightMessage != null && isLocalFile(sightMessage.getLocalPath());
    }

    private static boolean isLocalFile(Uri uri) {
        return uri != null && uri.getPath() != null && new File(uri.getPath()).exists();
    }
}
