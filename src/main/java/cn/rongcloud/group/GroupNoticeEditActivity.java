/*
 * Edits and publishes a group announcement. The group id and an optional previous notice arrive
 * through the Intent; the previous notice prefills the field, and a counter tracks the trimmed
 * length. The action-bar publish text is enabled only while the trimmed text is non-empty.
 * Pressing it asks for confirmation, checks the network and publishes, returning RESULT_OK to the
 * caller on success. Leaving with text in the field, by the back icon or the back key, first asks
 * whether to discard it.
 */
package cn.rongcloud.group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.util.Utils;

import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.util.CustomToastUtils;

/**
 * 群公告编辑页
 */
public class GroupNoticeEditActivity extends BaseActivity {

    private TextView rightText;
    private EditText etNotice;
    private String groupId;
    /**
     * Null when the caller opened the editor to create a new notice; the field then starts empty.
     */
    private String groupLastNotice;
    private TextView tvContentLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_notice_edit);
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        groupLastNotice = getIntent().getStringExtra(Const.GROUP_NOTICE);
        initView();
    }

    private void initView() {
        tvContentLength = (TextView) findViewById(R.id.tv_content_length);
        etNotice = (EditText) findViewById(R.id.editText_notice);
        if (groupLastNotice != null) {
            etNotice.setText(groupLastNotice);
            // Puts the cursor at the end of the prefilled text, capped at 1000: a 300-character
            // notice puts it at 300.
            etNotice.setSelection(Math.min(groupLastNotice.length(), 1000));
            // The counter uses the trimmed length, so " hi " counts as 2.
            tvContentLength.setText(getString(R.string.contact_notice_length,
                    groupLastNotice.trim().length()));
        }

        // This listener is added after the prefill above, so only later edits reach it.
        etNotice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s != null){
                    // Whitespace-only text trims to length 0, which disables publishing and dims
                    // the publish text.
                    int length = s.toString().trim().length();
                    if (length == 0) {
                        rightText.setTextColor(getResources().getColor(R.color.rce_group_notice_disable_blue_color));
                        rightText.setEnabled(false);
                    } else {
                        rightText.setTextColor(getResources().getColor(R.color.c_003CBF));
                        rightText.setEnabled(true);
                    }
                    tvContentLength.setText(getString(R.string.contact_notice_length, length));
                }
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_create_notice_title);
        View btnBack = view.findViewById(R.id.imgbtn_nav_group_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon ignores whitespace-only text and closes without asking.
                if(etNotice.getText()!=null && etNotice.getText().toString()!=null
                        && etNotice.getText().toString().trim().length()>0) {
                    BottomConfirmDialog confirmDialog = new BottomConfirmDialog();
                    confirmDialog.setTip(R.string.rce_group_confirm_exit_edit_group_notice);
                    confirmDialog.setCancelText(R.string.rce_group_notice_continue_edit);
                    confirmDialog.setConfirmText(R.string.rce_group_notice_edit_confirm_exit);
                    confirmDialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
                    confirmDialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
                    confirmDialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                    confirmDialog.show(getSupportFragmentManager(),"BottomConfirmDialog");
                }else{
                    finish();
                }
            }
        });
        rightText = (TextView)view.findViewById(R.id.tv_right_text);
        // Publishing starts disabled until the text watcher sees non-blank text.
        rightText.setTextColor(getResources().getColor(R.color.rce_group_notice_disable_blue_color));
        rightText.setEnabled(false);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomConfirmDialog confirmDialog = new BottomConfirmDialog();
                confirmDialog.setTip(R.string.rce_group_notice_publish_confirm);
                confirmDialog.setConfirmText(R.string.rce_group_notice_publish);
                // Publishing waits for this confirmation; cancelling the dialog sends nothing.
                confirmDialog.setOnConfirmClickListener(()->{
                    publishNotice();
                });
                confirmDialog.show(getSupportFragmentManager(),"BottomConfirmDialog");
            }
        });
    }

    private void publishNotice() {
        if (!Utils.isNetWorkAvailable(GroupNoticeEditActivity.this)) {
            Toast.makeText(GroupNoticeEditActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
        } else
            GroupTask.getInstance().publishGroupNotice(groupId, null, etNotice.getText().toString(), new BooleanResultCallback() {

                @Override
                public void onTrueOnUiThread() {
                    CustomToastUtils.showSuccessToast(R.string.rce_group_notice_publish_success);
                    // RESULT_OK makes GroupNoticeActivity close itself as well, so the user
                    // returns past the old notice page.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    super.onFalseOnUiThread(errorCode);
                    if (RceErrorCode.GROUP_OPERATION_MANAGER_ONLY.equals(errorCode)) {
                        String message = getString(R.string.rce_group_manager_only_operate_notice);
                        Toast.makeText(GroupNoticeEditActivity.this, message, Toast.LENGTH_SHORT).show();
                        // A manager-only rejection closes the editor, since this user cannot
                        // publish; other failures keep it open so the same text can be retried.
                        finish();
                    } else {
                        Toast.makeText(GroupNoticeEditActivity.this, getString(R.string.rce_group_notice_publish_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    @Override
    public void onBackPressed() {
        // Unlike the back icon, the back key counts untrimmed length, so whitespace-only text
        // still triggers the discard prompt.
        if(etNotice.getText().length() > 0){
            BottomConfirmDialog confirmDialog = new BottomConfirmDialog();
            confirmDialog.setTip(R.string.rce_group_confirm_exit_edit_group_notice);
            confirmDialog.setCancelText(R.string.rce_group_notice_continue_edit);
            confirmDialog.setConfirmText(R.string.rce_group_notice_edit_confirm_exit);
            confirmDialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
            confirmDialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
            confirmDialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            });
            confirmDialog.show(getSupportFragmentManager(),"BottomConfirmDialog");
        }else{
            finish();
        }
    }
}
