/*
 * Shows whether the pattern lock is on, opens its management page, and shows a fingerprint switch
 * only on devices that support it. refresh runs on each resume, so the screen matches the stored
 * settings after returning from the management page.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.PatternLockManageActivity;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RceSettingService;
import com.valnovik.component.router.RouterPath;

/**
 * 安全设置：手势密码（进入管理页）和指纹解锁开关（设备支持时显示）
 */
public class SecuritySettingActivity extends BaseActivity {
    private ListItemTextView patternLockItem;
    private ListItemSwitchButton fingerPrintSwitch;
    private RceSettingService settingService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_security_setting);
        settingService = (RceSettingService) ARouter.getInstance().build(RouterPath.RceKit.SETTING_SERVICE).navigation();
        // The service is initialised with the application context before any status is read.
        settingService.init(getApplicationContext());
        patternLockItem = findViewById(R.id.liv_pattern_lock);
        patternLockItem.setOnClickListener(v -> startActivity(new Intent(this, PatternLockManageActivity.class)));
        fingerPrintSwitch = findViewById(R.id.lisBtn_finger_print);
        // Support is checked once, when the screen is created.
        fingerPrintSwitch.setVisibility(FingerPrintUtil.checkIfSupportFingerPrint(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        patternLockItem.setDetail(getString(PatternLockManager.isEnabled(this) ? R.string.rce_opened : R.string.rce_closed));
        // The listener is removed while the switch is set from the stored status, so that change
        // does not count as a user change.
        fingerPrintSwitch.setSwitchButtonChangedListener(null);
        fingerPrintSwitch.setCheckedImmediately(settingService.getFingerVerifyStatus());
        fingerPrintSwitch.setSwitchButtonChangedListener((buttonView, isChecked) -> {
            // When saving the new status fails, a message shows and refresh puts the switch back
            // to the status the service reports, repeating the same steps.
            if (!settingService.setFingerVerifyStatus(isChecked)) {
                Toast.makeText(this, R.string.me_system_no_finger, Toast.LENGTH_SHORT).show();
                refresh();
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_security_setting);
    }
}
