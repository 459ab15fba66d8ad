/*
 * Static navigation helpers that open screens in three ways. goActivity and goIntent start
 * explicit intents, goRouter and its wrappers navigate by ARouter path, and the meeting, scan and
 * demo methods fire implicit intents built from a custom URI or an action string. goFragment does
 * not show a fragment itself: it routes to the container activity and passes the fragment's class
 * name along. Shorter overloads chain down to the fullest variant, filling in null data and 0
 * flags.
 */
package com.valnovik.component.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.bean.TestBean;

public class RouterManager {

    /**
     * 打开activity
     *
     * @param context
     * @param cls
     */
    public static void goActivity(Context context, Class<?> cls) {
        goActivity(context, cls, null);
    }

    /**
     * 打开activity
     *
     * @param context
     * @param cls
     * @param extras
     */
    public static void goActivity(Context context, Class<?> cls, Bundle extras) {
        // Extras are copied into the intent only when a bundle was given.
        Intent mIntent = new Intent(context, cls);
        if (extras != null) {
            mIntent.putExtras(extras);
        }

        // Without this flag, starting from a Service or Application context makes startActivity
        // throw.
        if (!(context instanceof Activity)) {
            // 解决在非Activity中打开新的Activity需要使用FLAG_ACTIVITY_NEW_TASK
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(mIntent);
    }


    /**
     * 打开activity
     *
     * @param context
     * @param intent
     */
    public static void goIntent(Context context, Intent intent) {
        // A null intent is ignored silently; the intent passed in is modified, since the flag is
        // added to that same object.
        if (intent != null) {
            if (!(context instanceof Activity)) {
                // 解决在非Activity中打开新的Activity需要使用FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * 打开Fragment
     *
     * @param cls
     */
    public static void goFragment(Class<?> cls) {
        goFragment(cls, null);
    }

    /**
     * 打开Fragment
     *
     * @param cls
     * @param data
     */
    public static void goFragment(Class<?> cls, Bundle data) {
        // The class is reduced to its fully qualified name, which the container activity receives
        // as a string.
        goFragment(cls.getName(), data);
    }

    /**
     * 打开Fragment
     *
     * @param className
     */
    public static void goFragment(String className) {
        goFragment(className, null);
    }

    /**
     * 打开Fragment
     *
     * @param className
     * @param data
     */
    public static void goFragment(String className, Bundle data) {
        goFragment(className, data, 0);
    }

    /**
     * 打开Fragment
     *
     * @param className
     * @param data
     * @param flags     {@link android.content.Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void goFragment(String className, Bundle data, int flags) {
        // The container activity receives the fragment's class name under "frag" and any caller
        // data nested under "data", so it has to read those same keys; flags of 0 add nothing.
        Bundle bundle = new Bundle();
        bundle.putString("frag", className);
        if (data != null) {
            bundle.putBundle("data", data);
        }
        ARouter.getInstance().build(RouterPath.CONTAINER_ACTIVITY)
                .with(bundle)
                .addFlags(flags)
                .navigation();
    }

    /**
     * 打开界面
     *
     * @param path ARouter path
     */
    public static void goRouter(String path) {
        goRouter(path, null);
    }

    /**
     * 打开界面
     *
     * @param path ARouter path
     * @param data ARouter 数据
     */
    public static void goRouter(String path, Bundle data) {
        goRouter(path, data, 0);
    }

    /**
     * 打开界面
     *
     * @param path  ARouter path
     * @param data  ARouter 数据
     * @param flags ARouter {@link Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void goRouter(String path, Bundle data, int flags) {
        // A null or empty path returns without navigating, so callers need not check it.
        if (TextUtils.isEmpty(path)) return;

        Postcard postcard = ARouter.getInstance().build(path);
        if (data != null) {
            postcard.with(data);
        }
        postcard.addFlags(flags).navigation();
    }

    /**
     * 打开界面
     *
     * @param context     context
     * @param path        ARouter path
     * @param data        ARouter 数据
     * @param requestCode {@link Activity#startActivityForResult(android.content.Intent, int)} request code
     */
    public static void goRouterForResult(Activity context, String path, Bundle data, int requestCode) {
        // Passing the activity and requestCode through ARouter makes the result come back to that
        // activity's onActivityResult.
        if (TextUtils.isEmpty(path)) return;
        Postcard postcard = ARouter.getInstance().build(path);
        if (data != null) {
            postcard.with(data);
        }
        postcard.navigation(context, requestCode);
    }

    /**
     * 进入主界面
     */
    public static void goMain() {
        goMain(null);
    }

    /**
     * 进入主界面
     *
     * @param data 数据
     */
    public static void goMain(Bundle data) {
        goMain(data, 0);
    }

    /**
     * 进入主界面
     *
     * @param data  数据
     * @param flags ARouter {@link Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void goMain(Bundle data, int flags) {
        // The main screen is the MAIN_ACTIVITY2 route.
        goRouter(RouterPath.Main.MAIN_ACTIVITY2, data, flags);
    }

    public static void goSearch(String name) {
        // Sends fixed extras: the given name, age 100 and a TestBean(111, "哈哈"). ARouter's
        // withObject needs a SerializationService registered to carry the bean.
        ARouter.getInstance().build(RouterPath.Home.SEARCH_ACTIVITY)
                .withString("name", name)
                .withInt("age", 100)
                .withObject("event", new TestBean(111, "哈哈"))
                .navigation();
    }

    /**
     * 进入设置界面
     */
    public static void goSetting() {
        goRouter(RouterPath.User.SETTING_ACTIVITY);
    }

    /**
     * 进入示例界面
     */
    public static void goSample() {
        goRouter(RouterPath.Sample.SAMPLE_ACTIVITY);
    }

    /**
     * 进入登录界面
     */
    public static void goLogin() {
        goLogin(null);
    }

    /**
     * 进入登录界面
     *
     * @param data 数据
     */
    public static void goLogin(Bundle data) {
        goLogin(data, 0);
    }

    /**
     * 进入登录界面
     *
     * @param flags ARouter {@link Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void goLogin(int flags) {
        goLogin(null, flags);
    }

    /**
     * 进入登录界面
     *
     * @param data  数据
     * @param flags ARouter {@link Intent#FLAG_ACTIVITY_NEW_TASK}
     */
    public static void goLogin(Bundle data, int flags) {
        goRouter(RouterPath.Login.LOGIN_ACTIVITY, data, flags);
    }

    /**
     * 进入注册界面
     */
    public static void goRegister() {
        goRouter(RouterPath.Login.REGIST_ACTIVITY);
    }

    public static void goDebugActivity(Context context) {
        goRouter(RouterPath.Main.DEBUG_ACTIVITY);
    }

    public static void goHWMeetingDemo(Context context) {
        Intent intent = new Intent();
        // Opens a custom-scheme URI; startActivity throws ActivityNotFoundException if no
        // installed component handles it.
        Uri uri = Uri.parse("hwmuisdk://demosoftclient/h5page");
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param type
     * @param data
     */
    @Deprecated
    public static void goMainMeetingByUri(Context context, String type, String data) {

        String welinkScheme = "valnovik_easy://" + context.getPackageName() + RouterPath.Meeting.HWMEETING;

        Intent intent = new Intent();
        Uri uri = Uri.parse(welinkScheme);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null or empty type and data are left out instead of being added as empty extras.
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        context.startActivity(intent);
    }

    public static void goMainMeeting(Context context) {
        goMainMeeting(context, null, null);
    }

    public static void goMainMeeting(Context context, String type, String data) {
        //action
        Intent intent = new Intent();
        // An implicit intent whose action is the string "<package>/<activity class>"; it resolves
        // only if some activity declares exactly that action in its intent filter.
        intent.setAction(context.getPackageName() + "/com.valnovik.hwmeeting.ui.MainMeetingActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        if (!TextUtils.isEmpty(data)) {
            intent.putExtra("data", data);
        }
        context.startActivity(intent);
    }

    public static void goHWMeetingViewDemo(Context context) {
        Intent intent = new Intent();
        //action
        intent.setAction(context.getPackageName() + "/com.valnovik.hwmeeting.ui.MeetingViewActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goMeetingDetail(Context context, String confId) {
        Intent intent = new Intent();
        //action
        intent.setAction(context.getPackageName() + "/com.valnovik.hwmeeting.ui.MeetingNewDetailActivity");
        // The conference id travels under the key "MeetingConfid", which the receiving screen must
        // use.
        intent.putExtra("MeetingConfid", confId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 开启扫一扫界面
     *
     * @param context
     */
    public static void goScan(Context context) {
        Intent intent = new Intent();
        //action
        intent.setAction(context.getPackageName() + "/cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity");
        // NEW_TASK is set unconditionally here, so any kind of context can launch the scanner.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void goTinkerDemo(Context context) {
        Intent intent = new Intent();
        //action
        intent.setAction(context.getPackageName() + "/com.valnovik.easy.tinker.TinkerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
