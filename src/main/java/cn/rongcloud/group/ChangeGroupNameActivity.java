/*
 * Lets the user rename a group, prefilled from the GROUP_NAME extra. A text watcher enables the
 * title bar's save button only while the trimmed text is non-empty. Saving, or pressing back with
 * a changed name, sends the name for the TARGET_ID group through GroupTask. On success the new
 * name is returned with RESULT_OK. An unchanged name just closes the screen.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.util.Utils;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.common.util.KeyBoardUtils;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;

/**
 * 群组名称编辑
 */
public class ChangeGroupNameActivity extends BaseBaseActivity {
    private CommonTitleBar commonTitleBar;
    private EditText groupNameText;
    private String groupName;
    private ImageView ivClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_contact_activity_change_group_name);
        ivClear = findViewById(R.id.iv_et_clear);
        groupNameText = findViewById(R.id.changeGroupName);
        groupNameText.setFocusable(true);
        groupNameText.setFocusableInTouchMode(true);
        // Focus is requested before opening the keyboard so that it attaches to this field.
        groupNameText.requestFocus();
        KeyBoardUtils.openKeybord(groupNameText, this);
        groupName = getIntent().getStringExtra(Const.GROUP_NAME);
        if (!TextUtils.isEmpty(groupName)) {
            groupNameText.setText(groupName);
        }
        // Puts the cursor after any prefilled name, or at 0 when there is none.
        groupNameText.setSelection(groupNameText.getText().length());
        groupNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString().trim();
                // Trimming means a name of only spaces counts as empty and keeps the save button
                // gray and disabled.
                commonTitleBar.setRightButtonColor(str.length() >= 1 ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.color_gray_text));
                commonTitleBar.enableRightButton(str.length() >= 1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupNameText.getText().clear();
            }
        });

        // commonTitleBar is first assigned here, after the watcher that uses it is attached; the
        // prefilled setText ran before the watcher existed, so it never reached the watcher.
        initTitleBar();
    }

    private void initTitleBar() {
        commonTitleBar = findViewById(R.id.common_title_bar);
        commonTitleBar.setOnBackClick(v -> finish());
        commonTitleBar.setTitle(R.string.rce_group_name);
        commonTitleBar.showRightButton(true, R.string.rce_save);
        commonTitleBar.setOnRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps so the rename request is not sent twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                String name = AndroidEmoji.ensure1(groupNameText.getText().toString().trim()).toString();
                // Only non-empty names shorter than two characters are rejected. For example, "A"
                // shows the length error, while an empty name passes this check.
                if (!TextUtils.isEmpty(name) && name.length() < 2) {
                    Toast.makeText(ChangeGroupNameActivity.this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // An unchanged name closes the screen without a request and without setting a
                // result.
                if (name.equals(groupName)) {
                    finish();
                } else {
                    updateGroupName(name);
                }
            }
        });
    }

    /**
     * On success the caller receives the saved name under GROUP_NAME with RESULT_OK. On failure
     * the base callback handles the error code, and the screen still closes without a result.
     */
    private void updateGroupName(final String name) {
        String id = getIntent().getStringExtra(Const.TARGET_ID);
        GroupTask.getInstance().updateGroupName(id, name, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                intent.putExtra(Const.GROUP_NAME, name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                super.onFalseOnUiThread(code);
                finish();
            }
        });
    }

    /**
     * Returns true only when a rename request was started, so the back press is consumed and the
     * request's callback closes the screen. Unlike the save button, this path skips
     * AndroidEmoji.ensure1 and the double-click guard.
     */
    private boolean checkPromptSave() {
        String name = groupNameText.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !name.equals(groupName)) {
            if (name.length() < 2) {
                Toast.makeText(this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
                return false;
            }
            //如果用户点击返回按钮，则直接保存
            updateGroupName(name);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // A false result covers an empty, unchanged or too-short name, and the normal back
        // handling runs.
        if (!checkPromptSave()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void setStatusBarStyle() {
        super.setStatusBarStyle();
        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }
}
