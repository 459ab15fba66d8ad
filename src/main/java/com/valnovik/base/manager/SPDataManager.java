/*
 * Reads and writes three display settings through SPUtil, each getter paired with a save method
 * under a fixed key. The singleton holds no state of its own; every value lives in SPUtil's
 * storage.
 */
package com.valnovik.base.manager;

import android.content.Context;

import com.valnovik.common.util.SPUtil;

/**
 * 应用设置（字体缩放、夜间模式、灰色模式），存在 SPUtil 的配置文件里，退出登录不清除。
 */
public class SPDataManager {

    private static final String KEY_FONT_SCALE = "font_scale";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_GRAY_MODE = "gray_mode";

    private static final SPDataManager instance = new SPDataManager();

    private SPDataManager() {
    }

    public static SPDataManager getInstance() {
        return instance;
    }

    public float getFontScale(Context context) {
        // The default 1F means unscaled text when nothing was saved. The cast unboxes whatever
        // SPUtil returns, so this key must only ever be saved as a float.
        return (float) SPUtil.getParam(context, KEY_FONT_SCALE, 1F);
    }

    public void saveFontScale(Context context, float scale) {
        SPUtil.setParam(context, KEY_FONT_SCALE, scale);
    }

    public boolean getNightMode(Context context) {
        // Defaults to false when nothing is stored. As with the font scale, the cast requires this
        // key to be saved only as a boolean.
        return (boolean) SPUtil.getParam(context, KEY_NIGHT_MODE, false);
    }

    public void saveNightMode(Context context, boolean nightMode) {
        SPUtil.setParam(context, KEY_NIGHT_MODE, nightMode);
    }

    public boolean getGrayMode(Context context) {
        return (boolean) SPUtil.getParam(context, KEY_GRAY_MODE, false);
    }

    public void saveGrayMode(Context context, boolean grayMode) {
        SPUtil.setParam(context, KEY_GRAY_MODE, grayMode);
    }
}
