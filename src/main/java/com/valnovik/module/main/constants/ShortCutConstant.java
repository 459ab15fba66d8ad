/*
 * Holds the name of the parameter passed when a launcher shortcut opens the app, and, in the
 * nested class, the string values that parameter can hold.
 */
package com.valnovik.module.main.constants;

public class ShortCutConstant {
    public class ShortCutValue {
        /**
         * 疫情
         */
        public static final String PESTILENCE = "Pestilence";
        /**
         * 聊天
         */
        public static final String CHATS = "chats";
        /**
         * 扫码
         */
        public static final String SCAN = "SCAN";
    }

    /**
     * 快捷方式跳转传递的参数名
     */
    public static final String SHORT_CUT_NAME = "ShortCutName";
}
