/*
 * Holds the text line that TinkerActivity.showInfo prints first in its dialog.
 */
package com.valnovik.module.tinker;

public class BaseBuildInfo {
    public static String TEST_MESSAGE = "I won't change with tinker patch!";
}
