/*
 * Shows one switch bound to the cached debug flag: it starts from the stored value and writes each
 * change back at once, with no separate save step.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.widget.ListItemSwitchButton;

/**
 * RCE 调试页：开关调试模式（保存在 CacheTask）
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_debug);
        ListItemSwitchButton debugMode = findViewById(R.id.lisBtn_debug_mode);
        // Set before the listener is attached, so loading the stored value does not write it back.
        debugMode.setCheckedImmediately(CacheTask.getInstance().isDebugMode());
        debugMode.setSwitchButtonChangedListener((buttonView, isChecked) -> CacheTask.getInstance().cacheDebugMode(isChecked));
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_debug);
        // Hides the action bar's option control, leaving only the title.
        actionBar.setOptionVisible(android.view.View.GONE);
    }
}
