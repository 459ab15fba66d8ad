/*
 * Runs the two-step gesture setup screen. A first drawing of at least four cells is held in
 * memory, and a matching second drawing saves it through PatternLockManager, turns on the screen
 * lock, posts an OnGestureVerifyUpdate event and closes the screen. The pattern listener drives
 * every step through updateStatus, which records currentStatus, applies the message text and color
 * of the chosen Status, and then updates the pattern view and indicator. chosenPattern and
 * currentStatus together decide how the next drawing is judged. Leaving by the close icon or back
 * posts the same event type with its default field values.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternIndicator;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.event.Event;
import com.valnovik.component.router.RouterManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreatePatternLockActivity extends BaseActivity{
    private static final long DELAY_TIME = 600L;
    private LockPatternIndicator lockPatternIndicator;
    private LockPatternView lockPatternView;
    private TextView messageTv;
    /**
     * Null while waiting for the first drawing; holds the accepted first drawing while waiting for
     * the confirming one.
     */
    private List<LockPatternView.Cell> chosenPattern = null;
    /**
     * Read only to tell a first mismatch on confirmation (status CORRECT) from a repeated one.
     */
    private Status currentStatus = Status.DEFAULT;
    /**
     * Taken from the launching intent; it picks the title text and is passed on in the success
     * event.
     */
    private boolean updatePattern = false;
    /**
     * Puts updatePattern under the "updatePattern" key, the same key onCreate reads; launches that
     * skip this method, such as the plain intents in PatternLockManageActivity, get false.
     */
    public static void start(Context context,boolean updatePattern){
        Bundle bundle = new Bundle();
        bundle.putBoolean("updatePattern",updatePattern);
        RouterManager.goActivity(context,CreatePatternLockActivity.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.rce_activity_create_gesture);
        updatePattern = getIntent().getBooleanExtra("updatePattern",false);
        init();
    }
    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setActionBarVisibility(View.GONE);
    }

    private void init() {
        // The close icon goes through onBackPressed, so it also posts the cancel event.
        findViewById(R.id.iv_close).setOnClickListener(v->{
            onBackPressed();
        });
        TextView tvSetGesture = (TextView) findViewById(R.id.tv_set_gesture);
        tvSetGesture.setText(updatePattern ?R.string.rce_update_gesture :R.string.rce_set_gesture);
        lockPatternIndicator = (LockPatternIndicator) findViewById(R.id.lockPatterIndicator);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
        messageTv = (TextView) findViewById(R.id.messageTv);
        Button resetBtn = (Button) findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLockPattern();
            }
        });
        lockPatternView.setOnPatternListener(patternListener);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a delayed clear still pending from a mismatch, so it cannot wipe the drawing
            // that is just starting.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> list) {
            // Example: a first drawing of 5 cells is copied into a new list in chosenPattern and
            // moves to CORRECT; a first drawing of 3 cells gives LESS_ERROR and chosenPattern
            // stays null, so the next drawing is again treated as a first one.
            if (chosenPattern == null && list.size() >= 4) { //<第一次输入密码，长度不少于4
                chosenPattern = new ArrayList<>(list);
                updateStatus(Status.CORRECT, list);
            } else if (chosenPattern == null && list.size() < 4) {
                updateStatus(Status.LESS_ERROR, list);
            } else if (chosenPattern != null) {  //<二次输入密码
                // List.equals compares cell by cell in order, so the same cells drawn in a
                // different order do not match.
                if (chosenPattern.equals(list)) {
                    updateStatus(Status.CONFIRM_CORRECT, list);
                } else {
                    // One mismatch is allowed: from CORRECT it moves to CONFIRM_ERROR and keeps
                    // chosenPattern; a second mismatch in a row (status already CONFIRM_ERROR)
                    // drops chosenPattern, and RESTART sends the user back to the first drawing.
                    if (currentStatus == Status.CORRECT) {
                        updateStatus(Status.CONFIRM_ERROR, list);
                    } else {
                        chosenPattern = null;
                        updateStatus(Status.RESTART, list);
                    }
                }
            }
        }
    };

    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        currentStatus = status;
        // Every status sets both message and color before the per-status view changes below.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        messageTv.setText(status.strId);
        switch (status) {
            case DEFAULT:
            case RESTART:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                lockPatternIndicator.setDefaultIndicator();
                break;
            case CORRECT:
                updateLockPatternIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESS_ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRM_ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The red error drawing stays for DELAY_TIME (600 ms) before the view clears it.
                lockPatternView.postClearPatternRunnable(DELAY_TIME);
                break;
            case CONFIRM_CORRECT:
                // Saving comes before setLockPatternSuccess because that call finishes the
                // activity.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            default:
                break;
        }
    }

    private void updateLockPatternIndicator() {
        if (chosenPattern == null) {
            return;
        }
        lockPatternIndicator.setIndicator(chosenPattern);
    }

    /**
     * Returns to the first-drawing state from whatever step the user is on; wired to the reset
     * button.
     */
    private void resetLockPattern() {
        chosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }

    private void setLockPatternSuccess() {
        // Sets drawGestureSuccess and updatePattern on the event, unlike the one posted by
        // onBackPressed.
        LockManager.getInstance().setScreenLockEnabled(true);
        Event.OnGestureVerifyUpdate event = new Event.OnGestureVerifyUpdate();
        event.drawGestureSuccess = true;
        event.updatePattern = updatePattern;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
       // Unlike setLockPatternSuccess, this posts the event without setting drawGestureSuccess or
       // updatePattern.
       EventBus.getDefault().post(new Event.OnGestureVerifyUpdate());
       finish();
    }

    private void saveChosenPattern(List<LockPatternView.Cell> pattern) {
        // Stores the confirmed cells and marks the pattern lock as enabled in PatternLockManager.
        PatternLockManager.setPattern(this, pattern);
        PatternLockManager.setIsEnabled(this, true);
    }

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F7F7F7)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Each constant pairs the message string shown in messageTv with its text color; the red ones
     * are the error states.
     */
    private enum Status {
        DEFAULT(R.string.rce_set_gesture_graph,R.color.c_A3A8B1),
        RESTART(R.string.rce_reset_gesture_graph,R.color.c_A3A8B1),
        CORRECT(R.string.rce_set_gesture_graph_again,R.color.c_A3A8B1),
        LESS_ERROR(R.string.pattern_password_too_simple, R.color.rce_lock_red_dd5e5e),
        CONFIRM_ERROR(R.string.not_consistent_with_last_one, R.color.rce_lock_red_dd5e5e),
        CONFIRM_CORRECT(R.string.create_gesture_confirm_correct,R.color.c_A3A8B1);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }
}
