/*
 * Forces a user who has just logged in for the first time to choose a new password, then signs
 * them out so they log in again with it. Two watchers on the password fields enable the OK button
 * only while both fields hold text. A click runs local checks in handleResetPwd and then calls
 * AuthTask.changePassword with the new and old passwords. On success backToLogin logs out and
 * restarts the login screen in a fresh task. On failure a cache flag is cleared and, for a format
 * error, a hint built from the server's Password rules is shown.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.NotificationModule;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.config.model.Password;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.PromptDialog;

/**
 * <pre>
 *  项目名称：RCE(Rong Cloud Enterprise)
 *  类描述：首次登录后需要修改密码activity
  </pre>
 */
public class FirstLoginResetPwdActivity extends BaseNoActionbarActivity{
    private final String TAG = getClass().getSimpleName();
    private Button okBtn;
    private ClearWriteEditText newPwd, confirmPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_login_reset_pwd);
        initView();
    }

    private void initView() {
        newPwd = (ClearWriteEditText) findViewById(R.id.rce_login_reset_pwd);
        confirmPwd = (ClearWriteEditText) findViewById(R.id.rce_login_reset_confirm_pwd);
        okBtn = (Button) findViewById(R.id.rce_login_reset_pwd_ok);
        initClearEditTextListener();
        okBtn.setOnClickListener(resetPwd);
    }

    /**
     * Fires handleResetPwd only when the click comes from okBtn, the one view this listener is
     * attached to in initView.
     */
    View.OnClickListener resetPwd = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == okBtn) {
                handleResetPwd();
            }
        }
    };

    /**
     * Keeps okBtn's enabled state tied to both fields: each watcher checks its own new text plus
     * the other field, so the button is enabled only while neither field is empty.
     */
    private void initClearEditTextListener() {
        newPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In onTextChanged, s already holds the field's new content, so the length test
                // sees the text after the edit.
                if(s.length() >= 1 && !TextUtils.isEmpty(confirmPwd.getText()))
                    okBtn.setEnabled(true);
                else
                    okBtn.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clearing the new password also empties the confirmation field, and that field's watcher
        // then disables okBtn.
        newPwd.addTextClearListener(new ClearWriteEditText.OnTextClearListener() {
            @Override
            public void onTextClear(View v) {
                confirmPwd.setText("");
            }
        });
        confirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() >= 1 && !TextUtils.isEmpty(newPwd.getText()))
                    okBtn.setEnabled(true);
                else
                    okBtn.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Runs the checks in order (empty, contains a space, mismatch, same as old) and stops at the
     * first one that fails with its own toast, so the server is contacted only for a pair that
     * passed every local check.
     */
    private void handleResetPwd() {
        // The previous password comes from the launching intent; it is needed both for the
        // same-as-old check and as the changePassword argument.
        String oldPwd = getIntent().getStringExtra("login_oldPwd");
        getIntent().getStringExtra("login_account");
        String newPwdTxt = newPwd.getText();
        String confirmPwdTxt = confirmPwd.getText();
        String message = getString(R.string.rce_change_password_empty);
        if (TextUtils.isEmpty(newPwdTxt) || TextUtils.isEmpty(confirmPwdTxt)) {
            Utils.showErrorMessageToast(FirstLoginResetPwdActivity.this, message);
            return;
        }

        // For example "abc 123" is rejected here, before the two entries are even compared with
        // each other.
        if (newPwdTxt.contains(" ") || confirmPwdTxt.contains(" ")) {
            Utils.showErrorMessageToast(FirstLoginResetPwdActivity.this, getString(R.string.rce_change_password_contain_spacing));
            return;
        }

        if (!newPwdTxt.equals(confirmPwdTxt)) {
            Utils.showErrorMessageToast(FirstLoginResetPwdActivity.this, getString(R.string.rce_change_password_not_equal));
            return;
        }

        // Typing the login password again, such as old "a1b2c3" and new "a1b2c3", stops here with
        // the same-password message.
        if (oldPwd.equals(newPwdTxt)) {
            Utils.showErrorMessageToast(FirstLoginResetPwdActivity.this, getString(R.string.rce_change_password_equal));
            return;
        }

        // The password rules are read before the request so the failure callback can build its
        // hint from them.
        Password passwd = FeatureConfigManager.getInstance().getPassword();
        // The new password is passed first and the old one second; the result arrives on the UI
        // thread.
        AuthTask.getInstance().changePassword(newPwdTxt, oldPwd, new BooleanResultCallback() {

            @Override
            public void onTrueOnUiThread() {
                RceLog.d(TAG , "changePwdSuccess");
                //修改密码成功后自动退出，跳转到登陆界面重新登陆。
                backToLogin();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode error) {
                super.onFalseOnUiThread(error);
                RceLog.d(TAG , "changePwdFail: " + error);
                // Records that the first-login reset did not succeed, so the cached state still
                // reflects a pending reset.
                CacheTask.getInstance().setFirstResetPwdSuccess(false);//修改密码失败，状态更新为修改密码失败。
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getResources().getString(R.string.password_format_error));
                // The length rule is filled in from the configured minimum and maximum, e.g. a 6
                // and 16 config gives the limit text with those two numbers.
                stringBuilder.append(String.format(getResources().getString(R.string.password_min_max_limit),passwd.getMinimumLength(),passwd.getMaxLength()));
                // Each rule whose flag equals 1 adds its phrase; with number=1, word=1, symbol=0
                // the hint reads format error, length limit, number, comma, letters. Only the word
                // and symbol parts are preceded by a comma.
                if (passwd.getNumber() == 1){
                    stringBuilder.append(getResources().getString(R.string.password_number));
                }
                if (passwd.getWord() == 1){
                    stringBuilder.append(getResources().getString(R.string.password_comma));
                    stringBuilder.append(getResources().getString(R.string.password_character));
                }
                if (passwd.getSymbol() == 1){
                    stringBuilder.append(getResources().getString(R.string.password_comma));
                    stringBuilder.append(getResources().getString(R.string.password_special_character));
                }
                // The built hint is shown only for USER_PASSWORD_FORMAT_ERROR; other failures are
                // only logged here and passed to the superclass handler.
                if(error.equals(RceErrorCode.USER_PASSWORD_FORMAT_ERROR)) {
                    Utils.showErrorMessageToast(FirstLoginResetPwdActivity.this, stringBuilder.toString());
                }
            }
        });
    }
    private boolean isPasswordLengthValid(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return false;
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return false;
        }
        return true;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press is consumed so the user cannot leave before changing the password;
        // repeated key events go to the default handling.
        if((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        RceLog.d(TAG , "onDestroy");
        super.onDestroy();
    }

    /**
     * Logs out, clears the notification count and opens LoginActivity with the LOGOUT extra, so
     * the user signs in again with the new password.
     */
    private void backToLogin(){
        AuthTask.getInstance().logout(null);
        NotificationModule.removeCount(getApplicationContext());

        Intent loginIntent = new Intent();
        loginIntent.putExtra(Const.LOGOUT, true);
        loginIntent.setClass(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK discards this screen and everything under it, leaving the login
        // screen as the only activity.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();
    }
    private void showDialog(String message) {
        final PromptDialog dialog = PromptDialog.newInstance(this, message);
        dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        dialog.disableCancel();
        dialog.setCancelable(false);
        dialog.show();
    }
}
