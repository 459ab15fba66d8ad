/*
 * Settings screen for the gesture lock: a switch shows whether PatternLockManager reports the lock
 * as enabled, and a change-pattern row is shown only while it is. Turning the switch on opens
 * CreatePatternLockActivity; turning it off asks for confirmation before clearing the stored
 * pattern. updateView re-reads the stored flag on resume and after the dialog closes, so the
 * switch ends up matching storage rather than the last tap. finish reports RESULT_OK to the caller
 * when the lock went from off to on during the visit.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

public class PatternLockManageActivity extends BaseActivity {
    private Context mContext;

    private TextView mPatternLockDescription;
    private ListItemSwitchButton mPatternLockSwitch;
    private ListItemTextView mChangePatternLock;

    /**
     * Snapshot of the enabled flag at creation, compared in finish.
     */
    private boolean mIsPatternLockEnabled;

    /**
     * Request code that onActivityResult treats as a confirmed disable.
     */
    private static final int REQUEST_DISABLE = 0;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.rce_activity_gesture_manage);
        mContext = this;
        mPatternLockDescription = (TextView) findViewById(R.id.pattern_lock_description);
        mPatternLockSwitch = (ListItemSwitchButton) findViewById(R.id.lisBtn_patternLock);
        mChangePatternLock = (ListItemTextView) findViewById(R.id.change_pattern);

        mPatternLockSwitch.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Compares the new switch state with storage; when updateView sets the switch to
                // the stored value neither branch matches, so syncing does not reopen setup or the
                // dialog.
                boolean isPatternLockEnabled = PatternLockManager.isEnabled(PatternLockManageActivity.this);
                if (isChecked && !isPatternLockEnabled) {

                    Intent intent = new Intent(mContext, CreatePatternLockActivity.class);
                    // If setup is left without saving, updateView in onResume turns the switch
                    // back off, since nothing was stored.
                    startActivity(intent);

                } else if (!isChecked && isPatternLockEnabled) {

                    final PromptDialog dialog = PromptDialog.newInstance(mContext, "",
                            getString(R.string.rce_sure_to_disable_pattern_password_login),
                            getString(R.string.rce_confirm));
                    dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // Clears the pattern and the flag; the switch is already off from the
                            // tap.
                            PatternLockManager.clearPattern(mContext);
                            PatternLockManager.setIsEnabled(mContext, false);
                            mChangePatternLock.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            // Cancelling restores the switch from the still-enabled stored flag.
                            updateView();
                        }
                    });
                    // Any dismissal, including after confirming, resyncs the view with storage.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            updateView();
                        }
                    });
                    dialog.show();

                }

            }
        });

        mChangePatternLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens setup without the updatePattern extra, so that screen shows the
                // set-gesture title, not the update one.
                Intent intent = new Intent(mContext, CreatePatternLockActivity.class);
                startActivity(intent);
            }
        });

        mIsPatternLockEnabled = PatternLockManager.isEnabled(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
        // Keeps LockManager's screen lock on whenever a stored pattern is enabled, including right
        // after returning from setup.
        if (PatternLockManager.isEnabled(this)) {
            LockManager.getInstance().setScreenLockEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Example: opened with the lock off, the user creates a pattern and leaves; false at start
        // and true now gives RESULT_OK, while disabling during the visit sets no result.
        if (!mIsPatternLockEnabled && PatternLockManager.isEnabled(this)) {
            setResult(Activity.RESULT_OK);
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for REQUEST_DISABLE does the same disable as confirming the dialog.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DISABLE) {
                PatternLockManager.clearPattern(mContext);
                PatternLockManager.setIsEnabled(mContext, false);
                mChangePatternLock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_pattern_lock);
        actionBar.setOptionVisible(View.GONE);
    }

    private void updateView() {
        boolean enabled = PatternLockManager.isEnabled(this);

        // Description color, switch state and row visibility all follow the stored flag.
        mPatternLockDescription.setTextColor(getResources().getColor(enabled ? R.color.color_primary : R.color.color_gray_text));
        mPatternLockSwitch.setCheckedImmediately(enabled);
        mChangePatternLock.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
