/*
 * Edits a contact's alias. The current alias fills the field and the contact's name is the hint.
 * Save in the action bar sends the trimmed text for the user id in the intent, and only on success
 * is the alias returned and the screen closed.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;

/**
 * 设置联系人备注名，成功后把备注名（Const.ALIAS）带回
 */
public class SetAliasActivity extends BaseActivity {
    private EditText etAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_edit_text);
        etAlias = findViewById(R.id.et_content);
        etAlias.setText(getIntent().getStringExtra(Const.USER_ALIAS));
        // The hint shows the name while the field is empty.
        etAlias.setHint(getIntent().getStringExtra(Const.USER_NAME));
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_alias);
        actionBar.setRightTextViewValue(getString(R.string.rce_save));
        actionBar.getRightTextViewVisible().setOnClickListener(v -> save());
    }

    private void save() {
        // An empty alias is sent as it is.
        final String alias = etAlias.getText().toString().trim();
        UserTask.getInstance().updateStaffAlias(getIntent().getStringExtra(Const.USER_ID), alias, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // These callbacks run on the UI thread, so the result and finish can be set
                // directly.
                Intent intent = new Intent();
                intent.putExtra(Const.ALIAS, alias);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                // On failure the screen stays open, so the text can be saved again.
                Toast.makeText(SetAliasActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
