/*
 * Font scale levels, each with a multiplier and a display name. valueOf(float) scans from the
 * largest level down and returns the first one whose scale is at or below the value. For example,
 * 1.3 gives MEDIUM, 1.45 gives LARGE, and 0.9 falls back to NORMAL. indexOf maps an ordinal and
 * returns NORMAL for indexes past the end.
 */
package com.valnovik.base.contants;

/**
 * 全量字体大小分级信息
 */
public enum FontSize {

    //标准字体
    NORMAL(1F, "标准"),
    //中字体
    MEDIUM(1.2F, "中"),
    //大号字体
    LARGE(1.4F, "大"),
    //超大字体
    OVERSIZE(1.5f, "超大");

    private final float scale;
    private final String typeName;

    FontSize(float scale, String name) {
        this.scale = scale;
        typeName = name;
    }

    /***字体大小缩放倍数***/
    public float getScale() {
        return scale;
    }

    /***字体大小类型名称***/
    public String getTypeName() {
        return typeName;
    }

    public static FontSize valueOf(float scale) {
        FontSize[] values = values();
        // The downward scan relies on the constants being declared in increasing scale order.
        for (int i = values.length - 1; i >= 0; i--) {
            if (scale >= values[i].getScale()) {
                return values[i];
            }
        }
        return NORMAL;
    }

    public static FontSize indexOf(int index) {
        FontSize[] values = values();
        return index < values.length ? values[index] : NORMAL;
    }
}
