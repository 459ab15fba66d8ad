package com.huawei.hwmconf.presentation.model;

import android.graphics.Color;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the meeting SDK's AnnotationHelper (vendor AAR, not served): the annotation pen
 * colours (red, blue), their pictures, and the colour value handed to the drawing view.
 */
public class AnnotationHelper {
    private final List<Integer> colorList = new ArrayList<>();

    private final Map<Integer, Integer> colorMap = new HashMap<>();

    public void initColorList() {
        colorList.clear();
        colorMap.clear();
        colorList.add(Color.RED);
        colorList.add(Color.BLUE);
        for (int color : colorList) {
            colorMap.put(color, color);
        }
    }

    public List<Integer> getColorList() {
        if (colorList.isEmpty()) {
            initColorList();
        }
        return colorList;
    }

    public Map<Integer, Integer> getColorMap() {
        if (colorMap.isEmpty()) {
            initColorList();
        }
        return colorMap;
    }

    public int getAnnoColorImg(int color) {
        return color == Color.BLUE ? R.drawable.hwmconf_float_color_blue : R.drawable.hwmconf_float_color_red;
    }

    public int getAnnoPenImg(int color) {
        return color == Color.BLUE ? R.drawable.hwmconf_float_anno_pen_blue : R.drawable.hwmconf_float_anno_pen_red;
    }
}
