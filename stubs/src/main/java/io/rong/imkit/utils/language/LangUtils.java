/*
 * Stand-in for the IM kit's language helper (io.rong.imkit.utils.language.LangUtils): the app's
 * language as the kit keeps it ("zh" or "en"; the system language until one is set).
 */
package io.rong.imkit.utils.language;

import android.content.Context;

import java.util.Locale;

public class LangUtils {

    public enum RCLocale {
        LOCALE_CHINA("zh"), LOCALE_US("en"), LOCALE_AUTO("auto");

        private final String value;

        RCLocale(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public Locale toLocale() {
            return this == LOCALE_CHINA ? Locale.CHINA : this == LOCALE_US ? Locale.US : Locale.getDefault();
        }

        public static RCLocale valueOfLocale(String value) {
            for (RCLocale l : values()) {
                if (l.value.equals(value)) return l;
            }
            return LOCALE_AUTO;
        }
    }

    /** The language set for the app, or that of the system when none is set. */
    public static RCLocale getCurrentLanguage(Context context) {
        RCLocale set = RongConfigurationManager.getInstance().getAppLocale(context);
        if (set != RCLocale.LOCALE_AUTO) return set;
        return Locale.getDefault().getLanguage().equals("zh") ? RCLocale.LOCALE_CHINA : RCLocale.LOCALE_US;
    }
}
