package tinker.sample.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.entry.ApplicationLike;

import tinker.sample.android.util.TinkerManager;

/**
 * The Tinker delegate the app's own delegate builds on: when the base context is attached it keeps
 * itself in TinkerManager, guards against crash loops, turns patch retry on and installs Tinker
 * with the sample reporters, listener and result service.
 */
public class SampleApplicationLike extends ApplicationLike {

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        TinkerManager.setTinkerApplicationLike(this);
        initFastCrashProtect();
        TinkerManager.setUpgradeRetryEnable(true);
        TinkerManager.installTinker(this);
    }

    /** Puts Tinker's crash guard in front of the default uncaught-exception handler. */
    protected void initFastCrashProtect() {
        TinkerManager.initFastCrashProtect();
    }
}
