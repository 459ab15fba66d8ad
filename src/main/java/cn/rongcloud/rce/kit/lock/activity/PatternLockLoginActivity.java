/*
 * Shows the gesture unlock screen. The drawn pattern is checked with PatternLockManager, and a
 * match marks the app unlocked and closes the screen, opening the main screen first when started
 * from the background. Each miss raises a failure count that is saved through PatternLockManager,
 * so it outlasts this screen. On reaching MAX_ERROR_COUNT the view is disabled, gesture login is
 * switched off, and after two seconds the user is logged out, MMKV data is cleared and the login
 * screen replaces the task. The change-login-mode button runs the same logout at once.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.mmkv.MMKVUtils;

import java.util.List;

public class PatternLockLoginActivity extends BaseBaseActivity implements ILock {
    /**
     * Five failures in total, counted across launches, end in a forced logout.
     */
    private static final int MAX_ERROR_COUNT = 5;
    private LockPatternView lockPatternView;
    private TextView messageTv;
    /**
     * Loaded from PatternLockManager in onCreate and written back after every miss.
     */
    private int errorCount;
    /**
     * Kept only so onDestroy can cancel the pending logout.
     */
    private CountDownTimer timer;
    private static final long DELAY_TIME = 600L;
    private boolean isStartFromBackground;
    private boolean relogin;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.rce_activity_gesture_login);
        mContext = this;
        isStartFromBackground = getIntent().getBooleanExtra(Const.START_FROM_BACKGROUND,false);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        findViewById(R.id.changeLoginMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
        // Read before init because init branches on it.
        errorCount = PatternLockManager.getErrorCount(this);
        init();
    }

    private void init() {
        StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
        if (info!=null){
            Uri defaultAvatar = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(info));
            ImageView imgAvatar = (ImageView) findViewById(R.id.img_user_portrait);
            RceGlideManager.getInstance().loadPortrait(defaultAvatar,imgAvatar);
            TextView tvmobile = (TextView) findViewById(R.id.tv_user_mobile);
            tvmobile.setText(info.getMobile());
        }
        lockPatternView.setOnPatternListener(patternListener);
        // With 0 failures the default state is shown; at exactly 5 a screen reopened after the
        // limit logs out again straight away; counts 1 to 4 leave the message as the layout sets
        // it until the next drawing.
        if (errorCount == 0) {
            updateStatus(Status.DEFAULT);
        } else if (errorCount == MAX_ERROR_COUNT) {
            toLoginActivityWithDelay();
        }
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            if (pattern != null) {
                if (PatternLockManager.isPatternCorrect(PatternLockLoginActivity.this,pattern)) {
                    updateStatus(Status.CORRECT);
                    // Only the stored count is reset; the screen finishes right after, so the
                    // field is not read again.
                    PatternLockManager.setErrorCount(mContext,0);
                } else {
                    // Example: the third miss makes errorCount 3, saves 3 and shows the
                    // remaining-tries message with 5 - 3 = 2.
                    errorCount++;
                    PatternLockManager.setErrorCount(mContext,errorCount);
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    private void updateStatus(Status status) {
        messageTv.setTextColor(getResources().getColor(status.colorId));
        // Clearing first means DEFAULT and CORRECT show no text; strId is used only on the first
        // miss.
        messageTv.setText("");
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                if (errorCount == 1) {
                    messageTv.setText(status.strId);
                } else if (errorCount > 1 && errorCount < MAX_ERROR_COUNT) {
                    messageTv.setText(getString(R.string.pattern_error_many_times, (MAX_ERROR_COUNT - errorCount)));
                } else if (errorCount == MAX_ERROR_COUNT) {
                    toLoginActivityWithDelay();
                }
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The error drawing stays red for DELAY_TIME (600 ms); onPatternStart cancels this
                // clear if a new drawing begins sooner.
                lockPatternView.postClearPatternRunnable(DELAY_TIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    private void loginGestureSuccess() {
        EasyStatisticsManager.onEvent("action##gesture");
        // Marks the app unlocked through LockManager lock state 1 before the screen closes.
        LockManager.getInstance().setLockState(1);
        // Only a launch from the background opens the main screen; otherwise the screen just
        // finishes.
        if (isStartFromBackground){
            Bundle bundle = new Bundle();
            bundle.putBoolean("relogin",relogin);
            RouterManager.goMain(bundle);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so a destroyed screen does not run the logout and start the login
        // screen.
        if (timer != null) {
            timer.cancel();
        }
    }



    private void toLoginActivity() {
        // Logs out, wipes MMKV storage and starts login with CLEAR_TASK | NEW_TASK so no earlier
        // screen stays in the back stack.
        AuthTask.getInstance().logout(null);
        MMKVUtils.clear();
        RouterManager.goLogin(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
    }

    private void toLoginActivityWithDelay() {
        // Turns gesture login off and blocks further drawing before the two-second wait.
        PatternLockManager.setIsAllowed(this,false);
        lockPatternView.setEnabled(false);
        Toast.makeText(this, getString(R.string.pattern_password_multiple_errors), Toast.LENGTH_SHORT).show();
        // Interval and duration are both 2000 ms; onTick is empty, so only onFinish acts.
        timer = new CountDownTimer(2000L, 2000L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                toLoginActivity();
            }
        }.start();
    }

    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.rce_lock_grey_a5a5a5),
        ERROR(R.string.pattern_password_incorrect, R.color.rce_lock_red_dd5e5e),
        CORRECT(R.string.gesture_correct, R.color.rce_lock_grey_a5a5a5);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Back is ignored, so this screen is left only by a correct pattern or one of the logout
     * paths.
     */
    @Override
    public void onBackPressed() {

    }
}
