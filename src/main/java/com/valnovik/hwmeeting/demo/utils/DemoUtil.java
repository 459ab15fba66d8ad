/*
 * Static shared state for the meeting screens: the Application set at startup, the enabled
 * customization keys, and the attendee lists passed between picker screens, plus toast and QR
 * helpers. setApplication must run first; until then, showToast does nothing and both context
 * getters return null.
 */
package com.valnovik.hwmeeting.demo.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.valnovik.hwmeeting.demo.model.ApiPageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会议组件的公共工具：应用上下文、定制开关、提示、二维码，以及选人页面之间传递的与会者列表。
 */
public class DemoUtil {
    /**
     * 选人页面打开时已有的与会者
     */
    public static List<AttendeeModel> attendeeModels = new ArrayList<>();

    /**
     * 选人页面选中的与会者
     */
    public static List<AttendeeModel> selectModels = new ArrayList<>();

    /**
     * Null until setApplication is called; getResContext returns the same object.
     */
    private static Application application;

    /**
     * 已开启的定制项，键为定制项名称
     */
    private static final Map<String, ApiPageModel> CUSTOMS = new HashMap<>();

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * 取资源用的上下文
     */
    public static Context getResContext() {
        return application;
    }

    /**
     * 开启一项定制
     */
    public static void setCustom(String key, ApiPageModel model) {
        // A repeated key replaces the earlier model; needCustom checks only that the key is
        // present.
        CUSTOMS.put(key, model);
    }

    /**
     * 该项定制是否开启
     */
    public static boolean needCustom(String key) {
        return CUSTOMS.containsKey(key);
    }

    public static void clearSelectModels() {
        // A new list replaces the old one, so code still holding the old reference keeps its
        // contents.
        selectModels = new ArrayList<>();
    }

    /**
     * 在主线程弹出提示
     */
    public static void showToast(String message) {
        if (application == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Posted to the main looper, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(application, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * 生成二维码图片，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String charset,
                                            String errorCorrection, int margin, int colorBlack, int colorWhite) {
        // Zero or negative sizes also yield null before encoding is tried.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
        hints.put(EncodeHintType.MARGIN, margin);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major: with width 200, the module at x 3, y 2 lands at index 2 * 200 + 3 = 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
