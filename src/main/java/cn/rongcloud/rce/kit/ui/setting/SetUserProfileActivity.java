/*
 * Shows more settings for one contact, identified by the USER_ID extra: an alias row that opens
 * SetAliasActivity, a star-contact switch, and friend add and delete controls that start hidden
 * while FriendTask checks the friend state. The switch is loaded from UserTask and every change is
 * sent at once, with the broadcasting flag telling user toggles apart from ones the code makes
 * itself. When the user leaves through the system back button or the action bar arrow,
 * setBackIntent returns the current alias and whether the star state changed since loading.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.contact.InviteFriendActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

import com.valnovik.component.router.RouterManager;

public class SetUserProfileActivity extends BaseActivity {
    /**
     * Request code for SetAliasActivity; its result carries the edited alias under Const.ALIAS.
     */
    private static final int SET_USER_ALIAS = 42;

    ListItemTextView itemTextViewAddFriend;
    Button btnDeleteFriend;
    private ListItemTextView itemTextViewAlias;
    private ListItemSwitchButton markSwitchButton;

    private String staffId;
    private String alias;
    /**
     * Star state as loaded from the server; setBackIntent compares the switch with it to report a
     * change.
     */
    private boolean isFavContact;
    /**
     * When false, the next switch change counts as made by code and no request is sent; the
     * listener sets it back to true after every change, so it suppresses exactly one event.
     */
    private boolean broadcasting = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_set_user_profile);
        alias = getIntent().getStringExtra(Const.USER_ALIAS);
        staffId = getIntent().getStringExtra(Const.USER_ID);
        itemTextViewAlias = (ListItemTextView) findViewById(R.id.liv_alias_name);
        itemTextViewAlias.setDetail(alias);
        itemTextViewAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetUserProfileActivity.this, SetAliasActivity.class);
                intent.putExtra(Const.USER_ALIAS, alias);
                intent.putExtra(Const.USER_ID, staffId);
                // The display name is passed on as received and isn't stored here.
                intent.putExtra(Const.USER_NAME, getIntent().getStringExtra(Const.USER_NAME));
                startActivityForResult(intent, SET_USER_ALIAS);
            }
        });
        markSwitchButton = (ListItemSwitchButton) findViewById(R.id.lisBtn_mark);
        markSwitchButton.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (broadcasting) {
                    markContact(isChecked);
                }
                broadcasting = true;
            }
        });
        initView();
        // Runs after the switch listener is installed, so any programmatic change it makes reaches
        // that listener.
        updateMarkState();
    }

    private void initView() {
        itemTextViewAddFriend = (ListItemTextView) findViewById(R.id.liv_add_friend);
        btnDeleteFriend = (Button) findViewById(R.id.btn_delete_friend);
        itemTextViewAddFriend.setVisibility(View.GONE);
        btnDeleteFriend.setVisibility(View.GONE);
        itemTextViewAddFriend.setOnClickListener(new AddFriendClickListener(this));
        btnDeleteFriend.setOnClickListener(new DeleteFriendClickListener(this));
        FriendTask.getInstance().isFriend(staffId, new FriendStateCallback(this));
    }

    final void doAddFriend() {
        Intent intent = new Intent(this, InviteFriendActivity.class);
        intent.putExtra(Const.USER_ID, staffId);
        startActivity(intent);
    }

    /**
     * Asks for confirmation first; only the positive button deletes, and the negative one just
     * closes the dialog.
     */
    final void deleteFriend() {
        PromptDialog dialog = PromptDialog.newInstance(this, null, getString(R.string.rce_tip_delete_friend), getString(R.string.rce_button_delete));
        dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
               doDeleteFriend();
            }

            @Override
            public void onNegativeButtonClicked() {

            }
        });
        dialog.show();
    }

    private void doDeleteFriend() {
        // On failure the error is logged, a generic failure toast is shown and the screen stays
        // open.
        FriendTask.getInstance().deleteFriend(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                Toast.makeText(SetUserProfileActivity.this, getString(R.string.rce_delete_friend_success), Toast.LENGTH_SHORT).show();
                // CLEAR_TOP returns to an existing main screen and closes the screens above it,
                // including this contact's pages.
                RouterManager.goMain(null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                RceLog.d(TAG, "delete friend failed " + errorCode);
                Toast.makeText(SetUserProfileActivity.this, getString(R.string.rce_operation_failed), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View actionBarView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton backBtn = (ImageButton) actionBarView.findViewById(R.id.imgbtn_custom_nav_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same result as the system back path before closing.
                setBackIntent();
                finish();
            }
        });
        TextView titleView = (TextView) actionBarView.findViewById(R.id.tv_custom_nav_title);
        titleView.setText(R.string.rce_more_setting);
    }

    /**
     * Makes the switch unclickable while the star status is fetched, so it can't be toggled before
     * the real value is shown. On true, broadcasting is cleared before the switch is set, so
     * setting it doesn't send addStarContact again; on false the switch is set off, and either way
     * it becomes clickable again.
     */
    private void updateMarkState() {
        markSwitchButton.setClickable(false);
        UserTask.getInstance().isStarContact(staffId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                isFavContact = true;
                broadcasting = false;
                markSwitchButton.setCheckedImmediately(true);
                markSwitchButton.setClickable(true);
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode errorCode) {
                isFavContact = false;
                markSwitchButton.setCheckedImmediately(false);
                markSwitchButton.setClickable(true);
            }
        });
    }

    /**
     * Always returns RESULT_OK with the alias. FAV_CONTACT_CHANGED is added only when the switch
     * differs from the loaded state: loaded starred (true) and switched off (false) sets the flag,
     * while switching it back on sets nothing. In that case a null alias is sent as an empty
     * string.
     */
    private void setBackIntent() {
        Intent intent = new Intent();
        intent.putExtra(Const.ALIAS, alias);
        boolean isChecked = markSwitchButton.isChecked();

        if (isFavContact != isChecked) {
            intent.putExtra(Const.FAV_CONTACT_CHANGED, true);
            intent.putExtra(Const.ALIAS, alias == null ? "" : alias);
        }
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled here: a SET_USER_ALIAS result replaces the alias and its row
        // text when the returned value differs. Any other result goes to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SET_USER_ALIAS:
                    String update = data.getStringExtra(Const.ALIAS);
                    if (!update.equals(alias)) {
                        alias = update;
                        itemTextViewAlias.setDetail(update);
                    }
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller won't receive
        // it.
        setBackIntent();
        super.onBackPressed();
    }

    /**
     * Sends the new state right away, and success changes nothing on screen. On failure the switch
     * is flipped back with broadcasting cleared first, so the revert isn't itself sent as the
     * opposite request.
     */
    private void markContact(boolean isChecked) {
        if (isChecked) {
            UserTask.getInstance().addStarContact(staffId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    broadcasting = false;
                    markSwitchButton.setChecked(false);
                }
            });
        } else {
            UserTask.getInstance().deleteStarContact(staffId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    broadcasting = false;
                    markSwitchButton.setChecked(true);
                }
            });
        }
    }
}
