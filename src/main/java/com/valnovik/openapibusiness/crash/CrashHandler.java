/*
 * Takes over uncaught exceptions for the whole process. init records the previous default handler,
 * installs this object in its place and starts tracking the latest created Activity. When a thread
 * dies, uncaughtException calls an optional listener before and after saving the crash, then hands
 * the same exception on to the previous handler. Saving logs the crash, stores it as an Error
 * record for the current account and triggers an upload of stored data, reporting directly if that
 * fails. Get the shared instance with getInstance and call init once before any crash can occur.
 */
package com.valnovik.openapibusiness.crash;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    //CrashHandler实例
    private static CrashHandler crashHandler;
    //程序的Context对象
    private Context mContext;
    //用来存储设备信息和异常信息
    private Map<String, String> info = new HashMap<>();

    /**
     * Optional hooks run around crash saving; while it is null, uncaughtException skips both
     * calls.
     */
    private UncaughtExceptionListener uncaughtExceptionListener;

    public void setUncaughtExceptionListener(UncaughtExceptionListener uncaughtExceptionListener) {
        this.uncaughtExceptionListener = uncaughtExceptionListener;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Must run before the first crash. Reading the current default handler before replacing it
        // is what lets uncaughtException forward to it afterwards.
        mContext = context;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (mDefaultHandler != null) {
            Log.i(TAG, "mDefaultHandler != null " + mDefaultHandler.getClass().getName());
        } else {
            Log.i(TAG, "mDefaultHandler == null ");
        }
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        initListener();
    }

    /**
     * Keeps mContext pointing at the most recently created Activity, so a dialog can be shown on a
     * live screen rather than on the context passed to init.
     */
    private void initListener() {
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity) {
                super.onActivityCreated(activity);
                mContext = activity;
            }
        });
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Created lazily on the first call and reused after that.
        if (crashHandler == null){
            crashHandler = new CrashHandler();
        }
        return crashHandler;
    }

    //当UncaughtException发生时会转入该重写的方法来处理
    public void uncaughtException(Thread thread, Throwable ex) {
        // The order is fixed: listener before, crash saved, listener after, then the previous
        // handler. The after hook receives that previous handler, which is null if none was set
        // before init.
        if(uncaughtExceptionListener != null){
            uncaughtExceptionListener.beforeHandleException(thread, ex, this);
        }
        handleException(ex);
        if(uncaughtExceptionListener != null){
            uncaughtExceptionListener.afterHandleException(thread,ex,mDefaultHandler);
        }
        // Forwarding lets the platform's own crash handling run. Without a previous handler the
        // crash is only logged here and nothing further happens in this method.
        if (mDefaultHandler != null) {
            Log.i(TAG, "mDefaultHandler != null " + mDefaultHandler.getClass().getName());
            //交给系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Log.e(TAG, "mDefaultHandler == null");
        }
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     */
    private boolean handleException(Throwable ex) {
        saveCrashInfo(ex);
        return true;
    }


    /**
     * Builds one Error from the throwable's message and stack trace, tagged with the current time.
     * It stores the Error under the current account, then asks ReportManager to upload stored
     * offline data.
     */
    private void saveCrashInfo(Throwable ex){
        String curProcessName = ProcessUtils.getCurrentProcessName();
        int currentPid = Process.myPid();
        Log.e(TAG,
                "\n错误进程:" + curProcessName + " " + currentPid
                        + "\n错误类型:" + ex.getMessage()
                        + "\n错误详情:" + Log.getStackTraceString(ex)
                        + "\n错误时间:" + TimeUtils.getNowString());

        List<Error> errors = new ArrayList<>();
        Error error = new Error();
        error.setErrorTime(TimeUtils.getNowString());
        error.setErrorInfo(ex.getMessage());
        error.setErrorDetailInfo(Log.getStackTraceString(ex));
        errors.add(error);
        String currentAccount = LocalStoreUtils.getCurrentAccount();
        // If storing or uploading throws, that failure is appended as a second Error and both are
        // sent through reportErrorInfo instead. The report then still carries the original crash
        // alongside the failure.
        try {
            ReportManager.getInstances().storageErrorInfo(currentAccount, errors);
            Log.i(TAG, "storageErrorInfo");
            ReportManager.getInstances().reportOfflineData();
            Log.i(TAG, "reportErrorInfo");
        }catch (Exception e){
            XLog.e("reportDatabaseException:" + e.toString());
            Error databaseError = new Error();
            databaseError.setErrorTime(TimeUtils.getNowString());
            databaseError.setErrorInfo(e.toString());
            databaseError.setErrorDetailInfo(Log.getStackTraceString(e));
            errors.add(databaseError);
            ReportManager.getInstances().reportErrorInfo(currentAccount, errors);
        }
    }


    /**
     * Shows a non-cancelable alert on the last tracked Activity from a new thread. Its OK button
     * finishes all activities and kills the process.
     */
    private void showErrorDialog(){
        new Thread (){
            @Override
            public void run () {
                // The new thread needs its own Looper so the dialog can be created here and
                // Looper.loop below can process its messages.
                Looper.prepare();
                if(mContext == null){
                    return;
                }

                // Only an Activity that is not finishing gets the dialog. Any other context skips
                // it and the thread goes straight to looping.
                if( mContext instanceof Activity){
                    Activity mActivity = (Activity) mContext;
                    if(mActivity.isFinishing()) {
                        return;
                    }
                    AlertDialog mAlertDialog = new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setCancelable(false)
                            .setMessage("当前程序出现异常！！！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    ActivityUtils.finishAllActivities(true);
                                    Process.killProcess(Process.myPid());
                                }
                            })
                            .create();
                    // Checked again because the Activity may have started finishing while the
                    // dialog was being built.
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    mAlertDialog.show();
                }
                Looper.loop();
            }
        }.start();
    }



}
