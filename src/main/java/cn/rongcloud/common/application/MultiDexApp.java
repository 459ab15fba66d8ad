package cn.rongcloud.common.application;

import android.app.Application;
import android.content.Context;

/**
 * The application the RCE and meeting libraries reach statically: set by the host application
 * (setContext) or by a subclass that is the application itself.
 */
public class MultiDexApp extends Application {

    private static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    public static void setContext(Context context) {
        MultiDexApp.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Application getApp() {
        return context == null ? null : (Application) context.getApplicationContext();
    }
}
