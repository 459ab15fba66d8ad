/*
 * Lets the user edit their own alias in a group and saves it to the server. The current alias and
 * the group id come from the launching intent, and the field is pre-filled and focused with the
 * keyboard open. The save option in the action bar compares the trimmed text with the original
 * alias. If it is unchanged, the screen closes with no result. If it is blank, the alias is
 * cleared, and otherwise it is updated. A successful call returns RESULT_OK with the resulting
 * alias, and a failure shows a toast and keeps the screen open.
 */
package cn.rongcloud.rce.kit.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;

import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.common.util.KeyBoardUtils;

public class UpdateGroupAliasActivity extends BaseActivity {

    private String alias;
    private String groupId;
    private EditText aliasText;
    private ImageView clearImageView;
    private TextView optionsTextView;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_update_group_alias);
        // The intent carries the current alias, which may be absent, and the group id that both
        // server calls use.
        alias = getIntent().getStringExtra(Const.GROUP_ALIAS);
        groupId = getIntent().getStringExtra(Const.TARGET_ID);
        name = getIntent().getStringExtra(Const.USER_NAME);

        clearImageView = findViewById(R.id.iv_et_clear);

        aliasText = findViewById(R.id.updateGroupAlias);
        aliasText.setFocusable(true);
        aliasText.setFocusableInTouchMode(true);
        // Focus is taken before the soft keyboard is opened so that the keyboard attaches to this
        // field.
        aliasText.requestFocus();
        KeyBoardUtils.openKeybord(aliasText, this);
        if (!TextUtils.isEmpty(alias)) {
            aliasText.setText(alias);
            // Moves the cursor to the end of the pre-filled alias, so typing appends. For alias
            // "Ann" the cursor lands at index 3.
            aliasText.setSelection(alias.length());
        } else {
            aliasText.setText("");
        }

        clearImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the field; nothing is sent until save is tapped.
                aliasText.getText().clear();
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionbar = actionBar.setActionBar(R.layout.rce_actionbar_option_text);

        ImageButton imageButton = (ImageButton) actionbar.findViewById(R.id.imgbtn_custom_nav_back);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final TextView textView = (TextView) actionbar.findViewById(R.id.tv_custom_nav_title);
        textView.setText(R.string.rce_my_group_alias);

        optionsTextView = (TextView) actionbar.findViewById(R.id.tv_custom_nav_option);
        optionsTextView.setText(R.string.rce_save);
        optionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leading and trailing spaces are dropped before comparing. Saving "  Ann " over
                // "Ann" counts as unchanged and just closes without setting a result.
                String newAlias = aliasText.getText().toString().trim();
                if (newAlias.equals(alias)) {
                    finish();
                    return;
                }
                // A field that is blank after trimming removes the alias instead of saving an
                // empty one.
                if (TextUtils.isEmpty(newAlias)) {
                    clearGroupAlias();
                } else {
                    updateGroupAlias(newAlias);
                }
            }
        });
        // Matches the color given to the status bar in setStatusBarStyle.
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }

    private void updateGroupAlias(final String newAlias) {
        GroupTask.getInstance().updateGroupAliasToServer(newAlias, groupId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                // The caller gets the new trimmed alias back under the same key it sent the old
                // one.
                intent.putExtra(Const.GROUP_ALIAS, newAlias);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                super.onFalseOnUiThread(rceErrorCode);
                // The screen stays open with the typed text, so the user can tap save again.
                Toast.makeText(UpdateGroupAliasActivity.this, getString(R.string.rce_group_network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearGroupAlias() {
        GroupTask.getInstance().clearGroupAlias(groupId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Intent intent = new Intent();
                // An empty string, not a missing extra, tells the caller the alias was removed.
                intent.putExtra(Const.GROUP_ALIAS, "");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                super.onFalseOnUiThread(rceErrorCode);
                Toast.makeText(UpdateGroupAliasActivity.this, getString(R.string.rce_group_network_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setStatusBarStyle() {
        super.setStatusBarStyle();
        // Uses the same light color with dark icons so the status bar blends into the action bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.c_F7F7F7)
                .statusBarDarkFont(true)
                .init();
    }

}
