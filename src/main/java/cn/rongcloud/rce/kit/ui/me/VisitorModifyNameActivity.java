/*
 * Prefills the field with the cached staff name, and the action bar's right text runs save. A
 * non-blank trimmed name is sent to the server first; only on success is the local name updated
 * and the name returned under Const.NAME.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;

/**
 * 游客修改姓名，成功后把新名字（Const.NAME）带回
 */
public class VisitorModifyNameActivity extends BaseActivity {
    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_edit_text);
        etName = findViewById(R.id.et_content);
        // Read from the cached staff info, so the field starts with the name the app already
        // shows.
        etName.setText(CacheTask.getInstance().getMyStaffInfo().getName());
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_modify_name);
        actionBar.setRightTextViewValue(getString(R.string.rce_save));
        // The right text view doubles as the save button.
        actionBar.getRightTextViewVisible().setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so "  Ann  " is saved as "Ann" and a name of only spaces counts as empty.
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // A blank name does nothing and shows no message.
            return;
        }
        UserTask.getInstance().visitorModifyName(CacheTask.getInstance().getUserId(), name, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // Local state changes only after the server accepts, so a failed call leaves the
                // cached name as it was.
                UserTask.getInstance().updateCurrentVisitorName(name);
                Intent intent = new Intent();
                intent.putExtra(Const.NAME, name);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                // Any failure shows the generic message and keeps the screen open for another try.
                Toast.makeText(VisitorModifyNameActivity.this, R.string.rce_operation_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
