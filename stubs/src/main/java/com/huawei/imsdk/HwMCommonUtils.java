package com.huawei.imsdk;

/**
 * Stand-in for the meeting SDK's IM HwMCommonUtils (vendor AAR, not served): a chat message's
 * content as plain text (the stand-in keeps contents as plain text already).
 */
public class HwMCommonUtils {
    public static String transChatInfoContentToNormalString(String content) {
        return content == null ? "" : content;
    }
}
