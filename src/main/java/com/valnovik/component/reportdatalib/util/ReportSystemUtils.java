/*
 * Static helpers that collect app, device, OS and network details for reports. Most values come
 * straight from Build fields, PackageManager and ActivityManager, or from utilcode's NetworkUtils
 * and ScreenUtils. HarmonyOS detection uses reflection and decides both getSystemVersion and
 * getDeviceSystem, and the Harmony version is read as a system property through getProp. The class
 * holds no state beyond one constant, and most lookups turn failures into a default value rather
 * than throwing.
 */
package com.valnovik.component.reportdatalib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class ReportSystemUtils {

    /**
     * Serves both as the brand compared case-insensitively in isHarmonyOs and as the label
     * getDeviceSystem returns.
     */
    private static final String HARMONY_OS = "harmony";

    /**
     * 获取APP版本号--versionName
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Starts as "" so that a failed lookup or a null or empty versionName both yield "" rather
        // than null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package cannot be found. versionCode is the integer code, not the
        // display name.
        int versioncode = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Activity context) {
        // Reads the resource id of the internal status_bar_height dimension by reflection, then
        // resolves it to pixels for the activity's resources. Any failure along the way leaves the
        // result at 0.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The static field holds an integer resource id. It is turned into text and parsed
            // back, and a non-numeric value falls into the catch.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * 判断 应用 是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        // The app counts as foreground only when its main process has foreground importance.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // An empty process list means the app is not in the foreground.
        if (appProcesses == null || appProcesses.size() <= 0)
            return false;

        // The package name is the default name of the app's main process, so secondary processes
        // such as "pkg:remote" never match.
        for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * app 是否在后台运行 ，在返回true
     *
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean isAppAlive(Context context, String pkgName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Scans at most 20 running tasks and returns true as soon as one task's top activity
        // belongs to pkgName. Tasks whose top activity is from another package do not count.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(20);
        for (int i = 0; i < list.size(); i++) {
            ComponentName cpn = list.get(i).topActivity;
            if (pkgName.equals(cpn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置状态栏透明
     *
     * @param activity
     */
    public static void setStatusBarTrans(Activity activity) {
        // Android requires requestFeature before the activity's content is set, so this must be
        // called before setContentView.
        activity.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置系统状态栏处于可见状态
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor takes effect only when the window draws system bar backgrounds, so
            // this flag comes first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /***
     * 获取进程号对应的进程名
     *
     * @param context
     * @return 进程名
     */
    public static String getAppProcessName(Context context) {
        // Matches the current pid against the running processes. If none matches, the empty string
        // below is returned.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }

    /**
     * 返回应用的包名
     */
    public static String getApplicationId(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /**
     * 获取系统OS
     *
     * @return
     */
    public static String getSystemOS() {
        return Build.VERSION.BASE_OS;
    }

    /**
     * 获取设备SDK版本
     *
     * @return
     */
    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本
     *
     * @return
     */
    public static String getSystemVersion() {
        // On HarmonyOS the platform version property is returned, which is "" when that property
        // is missing. Otherwise the Android release string is returned.
        if (isHarmonyOs()) {
            return getHarmonyVersion();
        } else {
            return Build.VERSION.RELEASE;
        }
    }

    /**
     * 获取手机产品名
     *
     * @return
     */
    public static String getDeviceProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取手机制造商
     *
     * @return
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机设备
     *
     * @return
     */
    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    /**
     * 获取手机板
     *
     * @return
     */
    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    /**
     * 获取CPU类型
     *
     * @return
     */
    public static String getSystemCpu() {
        // CPU_ABI reports only the primary ABI.
        return Build.CPU_ABI;
    }

    /**
     * 获取手机硬件信息
     *
     * @return
     */
    public static String getDeviceHardware() {
        return Build.HARDWARE;
    }

    /**
     * 获取手机Host
     *
     * @return
     */
    public static String getDeviceHost() {
        return Build.HOST;
    }

    /**
     * 获取手机ID号
     *
     * @return
     */
    public static String getDeviceId() {
        return Build.ID;
    }

    /**
     * 获取手机串号
     *
     * @return
     */
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * 获取固件版本信息
     *
     * @return
     */
    public static String getDeviceFingerPrint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取运营商
     *
     * @param context
     * @return
     */
    public static String getNetOperator(Context context) {
        String netOperator = NetworkUtils.getNetworkOperatorName();
        // An empty operator name, for example with no SIM, is replaced by a fixed fallback label.
        if (netOperator.equals("")) {
            netOperator = "无运营商";
        }
        return netOperator;
    }

    /**
     * 获取系统当前语言
     *
     * @return
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统支持的所有语言列表
     *
     * @return
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取IMEI
     *
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the MEID. A null result becomes "UnKnown". getMeid exists only from API 26 and
        // needs phone-state permission; otherwise "UnKnown" is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "UnKnown";
        }
        String meid;
        try {
            meid = tm.getMeid();
        } catch (SecurityException e) {
            return "UnKnown";
        }
        if (meid == null) {
            return "UnKnown";
        }
        return meid;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return
     */
    public static String getResolutionPower() {
        // Formats width and height as "width*height", for example "1080*2340".
        String resolutionPower = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
        return resolutionPower;
    }

    /**
     * 判断设备是否是鸿蒙系统。
     */
    public static boolean isHarmonyOs() {
        try {
            // Any Throwable, such as the vendor class or method being absent, is swallowed and the
            // method reports false.
            Class harmonyClz = Class.forName("com.huawei.system.BuildEx");
            Method method = harmonyClz.getMethod("getOsBrand");
            // String.valueOf turns a null brand into "null", which does not match and so gives
            // false.
            String osBrand = String.valueOf(method.invoke(harmonyClz));
            return HARMONY_OS.equalsIgnoreCase(osBrand);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 获取设备系统类型，harmony-鸿蒙系统；Android-安卓系统
     *
     * @return 系统类型
     */
    public static String getDeviceSystem() {
        if (isHarmonyOs()) {
            return HARMONY_OS;
        }
        return "Android";
    }

    /**
     * 获取HarmonyOs的版本。
     *
     * @return 鸿蒙版本
     */
    public static String getHarmonyVersion() {
        // An empty default means callers get "" when the property is absent or cannot be read.
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * 获取系统属性
     */
    private static String getProp(String keyName, String defaultValue) {
        // Reflects the hidden SystemProperties.get(String). A null or empty result and any failure
        // both fall back to defaultValue.
        String value = defaultValue;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            // get is static, so the receiver passed to invoke is ignored.
            value = (String) (get.invoke(c, keyName));
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            value = defaultValue;
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取网络类型
     *
     * @param context
     * @return
     */
    public static String getNetworkType(Context context) {
        String strNetworkType = "unknown";
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the utilcode network enum to a short label. NETWORK_UNKNOWN, NETWORK_NO and any
        // other value, such as Ethernet, give "unknown".
        switch (networkType) {
            case NETWORK_WIFI:
                strNetworkType = "WIFI";
                break;
            case NETWORK_2G:
                strNetworkType = "2G";
                break;
            case NETWORK_3G:
                strNetworkType = "3G";
                break;
            case NETWORK_4G:
                strNetworkType = "4G";
                break;
            case NETWORK_5G:
                strNetworkType = "5G";
                break;
            case NETWORK_UNKNOWN:
            case NETWORK_NO:
            default:
                strNetworkType = "unknown";
                break;
        }
        return strNetworkType;
    }

}
