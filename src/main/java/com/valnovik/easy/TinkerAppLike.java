/*
 * Runs the app's real startup under Tinker's application delegate. The constructor builds a
 * MainApplication and gives it the crash listener and the host Application. onCreate then runs the
 * Tinker base setup, the MainApplication startup, and setListener in the main process only.
 * setListener hands one TinkerListener to both PatchManager and TinkerListenerManager and installs
 * a SampleTinkerReport reporter. Patch query, download, patch and load results are logged, and
 * most are also reported through HotfixRepository. patchStartTime is the one piece of state shared
 * across callbacks.
 */
package com.valnovik.easy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dx168.patchsdk.IPatchManager;
import com.dx168.patchsdk.PatchManager;
import com.valnovik.component.log.LogUtil;
import com.valnovik.module.main.MainApplication;
import com.valnovik.module.tinker.listener.TinkerListener;
import com.valnovik.module.tinker.manager.TinkerListenerManager;
import com.valnovik.module.tinker.repository.HotfixRepository;
import com.valnovik.openapibusiness.crash.UncaughtExceptionListener;

import tinker.sample.android.SampleApplicationLike;
import tinker.sample.android.reporter.SampleTinkerReport;

//Application的代理类，我们的Application都是在这个类中实现
public class TinkerAppLike extends SampleApplicationLike {

  /**
   * Set by onPatchStart and sent with the patch success or failure event; null until a patch has
   * started in this process.
   */
  private String patchStartTime;

  private final static String TAG = "Tinker.TinkerAppLike";

  MainApplication mainApplication;

  public TinkerAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                       long applicationStartElapsedTime, long applicationStartMillisTime,
                       Intent tinkerResultIntent) {
    super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    // The crash listener and the Application are set here, before onCreate below calls
    // mainApplication.onCreate.
    mainApplication = new MainApplication();
    mainApplication.setUncaughtExceptionListener(uncaughtExceptionListener);
    mainApplication.setApplication(application);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs only after the superclass onCreate has returned, so the Tinker base setup comes before
    // app startup.
    mainApplication.onCreate();
    // Other processes skip listener and reporter registration, so hotfix events are only collected
    // in the main process.
    if (ProcessUtils.isMainProcess()) {
      setListener();
    }
  }


  @Override
  protected void initFastCrashProtect() {
    super.initFastCrashProtect();
  }

  private TinkerListener tinkerListener = new TinkerListener() {

    @Override
    public void onQuerySuccess(String response) {
      // Query results are only logged, not reported.
      Log.i(TAG, "onQuerySuccess response=" + response);
    }

    @Override
    public void onQueryFailure(Throwable throwable) {
      Log.e(TAG, "onQueryFailure e=" + throwable);
    }

    @Override
    public void onDownloadSuccess(String path) {
      HotfixRepository.getInstance().reportHotfixEvent("HotfixDownloadSuccess", "onDownloadSuccess path=" + path);
      Log.i(TAG, "onDownloadSuccess path=" + path);
    }

    @Override
    public void onDownloadFailure(Throwable throwable) {
      HotfixRepository.getInstance().reportHotfixEvent("HotfixDownloadFail", "onDownloadFailure throwable=" + throwable.getMessage());
      LogUtil.log(TAG, "onDownloadFailure e=" + throwable.getMessage());
    }

    @Override
    public void onPatchStart() {
      // TimeUtils here is the imported utility library class, not the custommessage one; the
      // string becomes the start time sent with the next success or failure report.
      patchStartTime = TimeUtils.getNowString();
      LogUtil.log("Tinker.TinkerAppLike onPatchStart=" + TimeUtils.getNowString());
    }

    @Override
    public void onPatchSuccess() {
      LogUtil.log("Tinker.TinkerAppLike onPatchSuccess" + BuildConfig.VERSION_NAME + " " + BuildConfig.VERSION_CODE, true);
      HotfixRepository.getInstance().reportHotfixEvent("HotfixPatchSuccess", "onPatchSuccess", patchStartTime);
    }

    @Override
    public void onPatchFailure(String error) {
      HotfixRepository.getInstance().reportHotfixEvent("HotfixPatchFail", "onPatchFailure error=" + error, patchStartTime);
      LogUtil.log("Tinker.TinkerAppLike onPatchFailure=" + error, true);
    }

    @Override
    public void onLoadSuccess() {
      HotfixRepository.getInstance().reportHotfixEvent("HotfixLoadSuccess", "onLoadSuccess");
      LogUtil.log("Tinker.TinkerAppLike onLoadSuccess", true);
    }

    @Override
    public void onLoadFailure(String error) {
      HotfixRepository.getInstance().reportHotfixEvent("HotfixLoadFail", "onLoadFailure error=" + error);
      LogUtil.log("Tinker.TinkerAppLike onLoadFailure=" + error, true);
    }

    @Override
    public void onRestartProcess(boolean success) {
      // Keeps the base TinkerListener behaviour for restarts.
      super.onRestartProcess(success);
    }
  };

  /**
   * Both hooks only log. Before handling, they log the previous handler's class or a null marker,
   * the process name, and the exception class and message. After handling, they log the previous
   * handler again.
   */
  private UncaughtExceptionListener uncaughtExceptionListener = new UncaughtExceptionListener() {
    @Override
    public void beforeHandleException(Thread thread, Throwable ex, Thread.UncaughtExceptionHandler oldHandle) {
      if (null != oldHandle) {
        LogUtil.log("Tinker.TinkerAppLike beforeHandleException: " + oldHandle.getClass().getName(), true);
      } else {
        LogUtil.log("Tinker.TinkerAppLike beforeHandleException == null ", true);
      }

      LogUtil.log("Tinker.TinkerAppLike " + "CurrentProcessName: " + ProcessUtils.getCurrentProcessName(), true);
      LogUtil.log("Tinker.TinkerAppLike " + "Throwable name: " + ex.getClass().getName() + " Throwable msg: " + ex.getMessage(), true);
    }

    @Override
    public void afterHandleException(Thread thread, Throwable ex, Thread.UncaughtExceptionHandler oldHandle) {
      if (null != oldHandle) {
        LogUtil.log("Tinker.TinkerAppLike afterHandleException: " + oldHandle.getClass().getName(), true);
      } else {
        LogUtil.log("Tinker.TinkerAppLike afterHandleException == null ", true);
      }
    }
  };

  private void setListener() {
    // The IPatchManager callbacks only log the call.
    PatchManager.getInstance().init(getApplication(), "", "", "", new IPatchManager() {
      @Override
      public void patch(Context context, String s) {
        Log.i(TAG, "patch:" + s);
      }

      @Override
      public void cleanPatch(Context context) {
        Log.i(TAG, "cleanPatch");
      }
    });
    // The same listener instance goes to both managers, so callbacks from either reach the logging
    // and reporting above.
    PatchManager.getInstance().register(tinkerListener);
    TinkerListenerManager.getInstance().setTinkerListener(tinkerListener);

    // Numeric codes and text messages both go out as the HotfixReport event and to the log.
    SampleTinkerReport.setReporter(new SampleTinkerReport.Reporter() {
      @Override
      public void onReport(int errorCode) {
        HotfixRepository.getInstance().reportHotfixEvent("HotfixReport", "key：" + errorCode);
        LogUtil.log("Tinker.TinkerAppLike Tinker.SampleTinkerReport key=" + errorCode, true);
      }

      @Override
      public void onReport(String message) {
        HotfixRepository.getInstance().reportHotfixEvent("HotfixReport", message);
        LogUtil.log("Tinker.TinkerAppLike Tinker.SampleTinkerReport message=" + message, true);
      }
    });
  }

  /**
   * Logs the version from the installed package and from BuildConfig side by side, together with
   * TINKER_ID and the process name.
   */
  private void logInfo() {
    Log.d(TAG, " CurrentProcessName: " + ProcessUtils.getCurrentProcessName());
    Log.d(TAG, " TINKER_ID: " + BuildConfig.TINKER_ID);
    Log.d(TAG, " VersionName: " + AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode());
    Log.d(TAG, " VERSION_NAME: " + BuildConfig.VERSION_NAME + " " + BuildConfig.VERSION_CODE);
    Log.d(TAG, " VERSION_NAME_EASY: " + BuildConfig.VERSION_NAME_EASY + " " + BuildConfig.VERSION_CODE_EASY);
  }
}
