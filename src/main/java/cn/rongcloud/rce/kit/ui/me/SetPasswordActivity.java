/*
 * Reads the three fields on the confirm button, checks them locally, then sends the change and
 * either closes with a success toast or stays with a failure toast.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;

/**
 * 修改密码：原密码、新密码两次输入一致后提交
 */
public class SetPasswordActivity extends BaseActivity {
    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_password);
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> changePassword());
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.me_update_pwd);
    }

    /**
     * Field text is used as typed, with no trim, so "abc" and "abc " count as different passwords.
     */
    private void changePassword() {
        String oldPassword = etOldPassword.getText().toString();
        String newPassword = etNewPassword.getText().toString();
        // Empty old or new password returns silently with no message.
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            return;
        }
        // The confirm field is compared with the new password only here; a mismatch shows a toast
        // and sends nothing.
        if (!newPassword.equals(etConfirmPassword.getText().toString())) {
            Toast.makeText(this, R.string.rce_password_not_same, Toast.LENGTH_SHORT).show();
            return;
        }
        // Asynchronous; both results arrive on the UI thread, and the screen closes only on
        // success.
        AuthTask.getInstance().changePassword(newPassword, oldPassword, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(SetPasswordActivity.this, R.string.rce_password_changed, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                // Every failure shows the same generic message; the error code is not read.
                Toast.makeText(SetPasswordActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
