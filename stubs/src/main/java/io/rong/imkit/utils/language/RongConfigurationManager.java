/*
 * Stand-in for the IM kit's language and limits settings (io.rong.imkit.utils.language.RongConfigurationManager):
 * keeps the app language and the file size limit, and gives activities a context in the app
 * language.
 */
package io.rong.imkit.utils.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

public class RongConfigurationManager {
    private static final RongConfigurationManager INSTANCE = new RongConfigurationManager();
    private static final String PREFS = "rong_configuration";

    public static RongConfigurationManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public LangUtils.RCLocale getAppLocale(Context context) {
        return LangUtils.RCLocale.valueOfLocale(prefs(context).getString("locale", LangUtils.RCLocale.LOCALE_AUTO.value()));
    }

    public void switchLocale(LangUtils.RCLocale locale, Context context) {
        prefs(context).edit().putString("locale", locale.value()).apply();
    }

    public Locale getSystemLocale() {
        return Locale.getDefault();
    }

    /** A context whose resources are in the app language (the base itself when none is set). */
    public Context getConfigurationContext(Context newBase) {
        LangUtils.RCLocale locale = getAppLocale(newBase);
        if (locale == LangUtils.RCLocale.LOCALE_AUTO) return newBase;
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        config.setLocale(locale.toLocale());
        return newBase.createConfigurationContext(config);
    }

    /** The largest file, in bytes, that may be sent. */
    public void setFileMaxSize(Context context, long size) {
        prefs(context).edit().putLong("fileMaxSize", size).apply();
    }

    public long getFileMaxSize(Context context) {
        return prefs(context).getLong("fileMaxSize", 100L * 1024 * 1024);
    }
}
