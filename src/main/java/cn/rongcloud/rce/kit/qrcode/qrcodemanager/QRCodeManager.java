package cn.rongcloud.rce.kit.qrcode.qrcodemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.Map;

/**
 * The kit's QR codes: a group's join code ("key=" + the encoded rce://group/join link, the same
 * form an outside link takes), the image of a code, and what the scanner does on a read.
 */
public class QRCodeManager {

    private static final String GROUP_JOIN = "rce://group/join";

    public enum QRCodeType {
        GROUP, USER
    }

    /** What the scanner does when it has read a code. */
    public static class Config {
        /**
         * These are static, so every Config instance and every scanner share the same switches.
         */
        static boolean vibrate = true;
        static boolean voice = true;

        /**
         * Returns this so setters can be chained; the change applies to every later scan.
         */
        public Config setVibrateMode(boolean vibrate) {
            Config.vibrate = vibrate;
            return this;
        }

        public Config setVoiceMode(boolean voice) {
            Config.voice = voice;
            return this;
        }

        public static boolean isVibrate() {
            return vibrate;
        }

        public static boolean isVoice() {
            return voice;
        }
    }

    public static String generateEncodeGroupQR(String groupId, String sharerId) {
        // Example: groupId "g1" and sharerId "u2" give
        // rce%3A%2F%2Fgroup%2Fjoin%3FgroupId%3Dg1%26sharerId%3Du2. A null id is encoded as an
        // empty string.
        return encode(GROUP_JOIN + "?groupId=" + encode(groupId) + "&sharerId=" + encode(sharerId));
    }

    /** True for a scanned group code (…QR.html?key=…) or an outside join link. */
    public static boolean isGroupCode(String text) {
        // Only the first "key=" counts; text without one is never treated as a group code.
        int key = text.indexOf("key=");
        return key >= 0 && decode(text.substring(key + 4)).startsWith(GROUP_JOIN);
    }

    public static String getGroupIdByEncodeString(String encodeString) {
        return joinUri(encodeString).getQueryParameter("groupId");
    }

    public static String getSharerIdByEncodeString(String encodeString) {
        return joinUri(encodeString).getQueryParameter("sharerId");
    }

    private static Uri joinUri(String encodeString) {
        int key = encodeString.indexOf("key=");
        // Accepts text with or without a "key=" prefix. Both the string isGroupCode tested and the
        // bare encoded link give the same join Uri.
        return Uri.parse(decode(key < 0 ? encodeString : encodeString.substring(key + 4)));
    }

    /** The code's image, black on white, with the logo (if any) in its middle fifth. */
    public static Bitmap generateImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Sets a quiet zone of one module; QRCodeWriter scales the code to fill width × height.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // Returns null when the content cannot be encoded.
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: pixel (x, y) is at index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap built from a pixel array is immutable, and Canvas needs a mutable one, so
            // the bitmap is copied first.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int w = width / 5;
            int h = height / 5;
            // For a 500 × 500 code, the logo is scaled to fill the rect (200, 200, 300, 300).
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((width - w) / 2, (height - h) / 2,
                    (width + w) / 2, (height + h) / 2), null);
        }
        return bitmap;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed % escape leaves the text unchanged, so isGroupCode simply finds no
            // match.
            return s;
        }
    }
}
