package com.huawei.hwmbiz.login;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the meeting SDK's UsgDefaultConstant (vendor AAR, not served): the stand-in knows
 * no pad hardware that shows 16 videos.
 */
public class UsgDefaultConstant {
    public static final List<String> USE_16_VIDEO_PAD_HARDWARE_WHITE_LIST = Collections.emptyList();
}
