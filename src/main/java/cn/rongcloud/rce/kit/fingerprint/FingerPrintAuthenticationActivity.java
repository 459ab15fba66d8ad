/*
 * Shows a lock screen that asks for a fingerprint over a blurred screenshot of the activity
 * beneath it, refreshed whenever that activity draws. Each resume starts a fresh authentication
 * through FingerPrintUtil and each pause cancels it, and the result decides where the user goes.
 * Success updates the lock state and finishes. Cancellation or repeated failure hands off to the
 * pattern lock screen when that lock is enabled, otherwise to the login screen. When no
 * fingerprint is enrolled any more, the fingerprint lock is turned off first. Failure dialogs
 * share one field so a newer dialog can dismiss the older one, and the back key is ignored.
 */
package cn.rongcloud.rce.kit.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.core.os.CancellationSignal;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.activity.PatternLockLoginActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.valnovik.base.activity.BaseFullScreenActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;

/**
 * 指纹解锁
 *
 */
public class FingerPrintAuthenticationActivity extends BaseFullScreenActivity {

    /**
     * 弹窗
     */
    private SimpleDialog fingerPrintDialog;
    /**
     * 取消等待指纹验证
     */
    private CancellationSignal mCancellationSignal;
    /**
     * 前一个页面
     */
    private Activity mPreviousActivity;
    /**
     * Content view of the previous activity, watched for draws so the blurred background follows
     * its changes; it stays null when there is no previous activity.
     */
    private View contentView;
    /**
     * Stays true until an ordinary failure occurs. It decides whether a lockout disables the
     * fingerprint lock with a dialog or ends the attempt with a toast.
     */
    private boolean isFirstLockOut = true;
    /**
     * Rebuilds the blurred background on every draw of the watched view; it is added in onResume
     * and removed in onPause.
     */
    private ViewTreeObserver.OnDrawListener mOnDrawListener = new ViewTreeObserver.OnDrawListener() {

        @Override
        public void onDraw() {
            buildBlurryScreenshot();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 指纹功能被清除，转去图案锁登录界面
        if (!FingerPrintUtil.hasFingerPrint(this) && PatternLockManager.isEnabled(this)) {
            FingerPrintUtil.setFingerPrintEnabled(this, false);
            // No return follows, so the rest of onCreate still runs after the pattern lock screen
            // is started and finish is called.
            toPatternLockLoginActivity();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_print_authentication);
        // Read after super.onCreate. When no previous activity is known, contentView stays null
        // and no blur is drawn.
        mPreviousActivity = ActivityLifecycleManager.getInstance().getPreviousActivity();
        if (mPreviousActivity != null) {
            contentView = mPreviousActivity.findViewById(android.R.id.content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnDrawListener(mOnDrawListener);
        }
        // Called once directly so the background is set even before the watched view draws again.
        buildBlurryScreenshot();
        // Runs on every resume because onPause cancels the current signal.
        waitForAuthentication();
    }

    /**
     * 构造屏幕模糊截屏，并显示在窗口
     */
    private void buildBlurryScreenshot() {
        if (mPreviousActivity == null) {
            return;
        }
        // A null screenshot leaves the current background unchanged.
        Bitmap tempBitmap = SystemUtil.getActivityScreenshot(mPreviousActivity);
        if (tempBitmap == null) {
            return;
        }
        Bitmap bitmap = SystemUtil.getBlurryBitmap(mPreviousActivity, tempBitmap, 15f, 0.125f);
        // The blurred bitmap replaces the background of this activity's own content view on each
        // call.
        findViewById(android.R.id.content).setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * 启动等待指纹验证
     */
    private void waitForAuthentication() {
        if (!FingerPrintUtil.hasFingerPrint(this)) {
            // Enrolment is gone: the screen lock and the fingerprint flag are both turned off,
            // then the login screen opens with an explanatory tip.
            LockManager.getInstance().setScreenLockEnabled(false);
            FingerPrintUtil.setFingerPrintEnabled(this, false);
            toLoginActivity(getString(R.string.rce_fingerprint_disabled_unlock));
        } else {
            // 如果弹窗存在，则销毁
            if (fingerPrintDialog != null) {
                fingerPrintDialog.dismiss();
            }
            // 点击"取消"会回调回来
            mCancellationSignal = new CancellationSignal();
            // A new signal is made for each attempt, since a cancelled CancellationSignal stays
            // cancelled and onPause cancels the previous one.
            FingerPrintUtil.authenticate(this, mCancellationSignal, new FingerPrintUtil.FingerPrintAuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded() {
                    EasyStatisticsManager.onEvent("action##fingerprint");
                    // 关掉弹窗
                    if (fingerPrintDialog != null) {
                        fingerPrintDialog.dismiss();
                    }
                    // Updates the shared lock state in LockManager before the screen closes.
                    LockManager.getInstance().setLockState(1);
                    finish();
                }

                @Override
                public void onAuthenticationFailed(int errorCode) {
                    // 验证被取消，如果有图案锁，则转去图案锁登录页，否则登录页
                    if (errorCode == 5 || errorCode == 10) {
                        if (PatternLockManager.isEnabled(FingerPrintAuthenticationActivity.this)) {
                            toPatternLockLoginActivity();
                        } else {
                            toLoginActivity(null);
                        }
                    } else {
                        // Any other code goes to the failure handling below. This includes 0,
                        // which FingerPrintUtil sends for an unrecognised finger or an exception
                        // while starting.
                        handlerAuthenticationFailed(errorCode);
                    }
                }
            });
        }
    }

    private void handlerAuthenticationFailed(int errorCode) {
        // 7: 尝试次数过多被锁定
        if (errorCode == 7) {
            // The old dialog is dismissed before the field is overwritten, so only one dialog
            // stays on screen.
            SimpleDialog oldFingerPrintDialog = fingerPrintDialog;
            if (oldFingerPrintDialog != null) {
                oldFingerPrintDialog.dismiss();
            }
            // Example: a lockout with no earlier failure in this activity instance disables the
            // fingerprint lock and shows the disabled dialog. Once one rejected finger (code 0)
            // has cleared isFirstLockOut, a lockout instead logs out when no pattern lock exists,
            // shows a toast, and leaves through cancelFingerPrintAuthenticate.
            if (isFirstLockOut) {
                FingerPrintUtil.setFingerPrintEnabled(this, false);
                fingerPrintDialog = createDialogForFingerPrintDisabled();
                // Skips showing the dialog while the activity is finishing.
                if (!isFinishing()) {
                    fingerPrintDialog.show(getFragmentManager(), "dialog");
                }
            } else {
                // 如果没有图案锁，清除用户信息
                if (!PatternLockManager.isEnabled(this)) {
                    // Without a pattern lock, the exit below leads to the login screen, so the
                    // session is logged out first.
                    AuthTask.getInstance().logout(null);
                }
                Toast.makeText(this, getResources().getString(R.string.rce_touch_id_failed), Toast.LENGTH_SHORT).show();
                cancelFingerPrintAuthenticate();
            }
        } else {
            // Any non-lockout failure clears isFirstLockOut and shows a retry dialog offering
            // cancel or password login.
            isFirstLockOut = false;
            fingerPrintDialog = createDialogForFingerPrintAuthenticationFailed();
            if (!isFinishing()) {
                fingerPrintDialog.show(getFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 创建指纹被禁用时的弹窗
     *
     * @return
     */
    private SimpleDialog createDialogForFingerPrintDisabled() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setIcon(R.drawable.rce_icon_touch);
        builder.setMessage(getResources().getString(R.string.rce_fingerprint_disabled_unlock));
        builder.setPositiveButton(getResources().getString(R.string.rce_know), new SimpleDialog.OnClickListener() {
            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                // Acknowledging routes to the pattern lock or login screen; the dialog is not
                // cancelable, so this button is its only exit.
                cancelFingerPrintAuthenticate();
            }
        });
        builder.setPositiveTextColor(R.color.rce_blue);
        builder.setCancelable(false);
        return builder.build();
    }

    private SimpleDialog createDialogForFingerPrintDeleted() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setIcon(R.drawable.rce_icon_touch);
        builder.setMessage(getResources().getString(R.string.rce_fingerprint_disabled_unlock));
        builder.setPositiveButton(getResources().getString(R.string.rce_know), new SimpleDialog.OnClickListener() {
            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                toLoginActivity(null);
            }
        });
        builder.setPositiveTextColor(R.color.rce_blue);
        builder.setCancelable(false);
        return builder.build();
    }

    /**
     * 创建等待指纹验证的弹窗
     *
     * @return
     */
    private SimpleDialog createDialogForFingerPrintAuthentication() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setIcon(R.drawable.rce_icon_touch);
        builder.setTitle(getResources().getString(R.string.rce_FingerPrint));
        builder.setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available));
        builder.setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                cancelFingerPrintAuthenticate();
            }
        });
        builder.setNegativeTextColor(R.color.rce_blue);
        builder.setCancelable(false);
        return builder.build();
    }

    /**
     * 创建指纹验证失败时的弹窗
     *
     * @return
     */
    private SimpleDialog createDialogForFingerPrintAuthenticationFailed() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
        builder.setIcon(R.drawable.rce_icon_touch);
        builder.setTitle(getResources().getString(R.string.rce_try_again));
        builder.setMessage(getResources().getString(R.string.rce_fingerprint_unlock_available));
        builder.setNegativeButton(getResources().getString(R.string.rce_cancel), new SimpleDialog.OnClickListener() {
            @Override
            public void onClick(SimpleDialog dialog) {
                // This button does not dismiss the dialog itself; cancelFingerPrintAuthenticate
                // finishes the activity on either route.
                cancelFingerPrintAuthenticate();
            }
        });
        builder.setNegativeTextColor(R.color.rce_blue);
        builder.setPositiveButton(getResources().getString(R.string.rce_input_password), new SimpleDialog.OnClickListener() {
            @Override
            public void onClick(SimpleDialog dialog) {
                dialog.dismiss();
                // Password login opens the login screen without a tip.
                toLoginActivity(null);
            }
        });
        builder.setPositiveTextColor(R.color.rce_blue);
        builder.setCancelable(false);
        return builder.build();
    }

    private void cancelFingerPrintAuthenticate() {
        // Stops the pending fingerprint request before the screen is left; a null signal means no
        // request was started.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        // 如果有图案锁，转去图案锁登录页
        if (PatternLockManager.isEnabled(this)) {
            toPatternLockLoginActivity();
        } else {
            toLoginActivity(null);
        }
    }

    private void toPatternLockLoginActivity() {
        // Opens the pattern lock screen and closes this one, without an animation through the
        // overridden finish.
        startActivity(new Intent(this, PatternLockLoginActivity.class));
        finish();
    }

    private void toLoginActivity(String errorMessage) {
        // 取消注册,使其不不再监听activity的生命周期
        LockManager.getInstance().unRegisterActivityLifecycle();
        Bundle bundle = new Bundle();
        // reLogin is always set. An empty or null message sets noTips instead of tips; for
        // example, toLoginActivity(null) sends only reLogin and noTips.
        bundle.putBoolean("reLogin", true);
        if (TextUtils.isEmpty(errorMessage)) {
            bundle.putBoolean("noTips", true);
        } else {
            bundle.putString("tips", errorMessage);
        }
        // Passes NEW_TASK and CLEAR_TASK to the router, then closes this screen.
        RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }

    /**
     * Back is ignored, so the lock screen can only be left through authentication or one of the
     * redirects.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending request; onResume starts a new one with a new signal.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
        // onDraw只能通过removeOnDrawListener方法移除，不能直接引register继续引用
        if (contentView != null) {
            // Removed here so the previous activity's draws stop rebuilding this screen's
            // background while it is paused.
            contentView.getViewTreeObserver().removeOnDrawListener(mOnDrawListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any visible dialog is dismissed before the superclass saves state.
        SimpleDialog oldFingerPrintDialog = fingerPrintDialog;
        if (oldFingerPrintDialog != null) {
            oldFingerPrintDialog.dismiss();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation for every route that finishes this activity, including the
        // redirects.
        overridePendingTransition(0, 0);
    }

}
