/*
 * Extends the contact picker so that a confirmed selection becomes a private chat or a new group.
 * `start` packs the picker options into a Bundle and routes to this screen. On confirm, the chosen
 * ids go to `createGroup`. A two-member result fetches the other person's staff record and opens a
 * private chat. A larger one opens a group-info screen under request code 20, and its OK result
 * opens the group conversation and closes this screen.
 */
package cn.rongcloud.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.common.Const;
import cn.rongcloud.common.router.From;
import cn.rongcloud.contact.R;
import cn.rongcloud.picker.ContactPickActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends ContactPickActivity {

    /**
     * Created once on the first over-limit pick and reused, so its text keeps the first `maxLimit`
     * passed.
     */
    private Toast mToast = null;

    /**
     * Time in milliseconds when the toast was last shown, used to throttle repeats.
     */
    private long time = 0;

    public static void start(Context context, ArrayList<String> selectedUserIds, ArrayList<String> uncheckableUserIds, int maxSelectCount) {
        Bundle args = new Bundle();
        args.putStringArrayList("initialCheckedIds", selectedUserIds);
        args.putStringArrayList("uncheckableIds", uncheckableUserIds);
        args.putInt("limit", maxSelectCount);
        args.putInt("selfCheckFlag", PickManager.SELF_CHECKABLE);
        args.putInt("from", From.CREATE_GROUP.getFrom());
        RouterManager.goActivity(context, CreateGroupActivity.class, args);
    }


    @Override
    public void onPickStaffOverMaxLimit(int maxLimit) {
        // Repeats are shown only after more than 3000 ms: shown at 10000, a call at 12500 is
        // ignored, one at 13001 shows it again.
        if (mToast == null) {
            mToast = Toast.makeText(this, String.format(getString(R.string.rce_group_member_maximum), maxLimit), Toast.LENGTH_SHORT);
            mToast.show();
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time > 3000) {
                mToast.show();
                time = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onClickConfirmButton(List<String> selectedStaffs) {
        createGroup(selectedStaffs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used when launching the group-info screen in
                // `createGroup`.
                case 20:
                    String targetId = data.getStringExtra(Const.TARGET_ID);
                    String groupName = data.getStringExtra(Const.NAME);
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.GROUP, targetId, groupName);
                    // Closes the picker so going back from the conversation skips it.
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // Cancelled or failed results fall through to the parent picker's handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 两人时直接进入单聊，否则跳转到设置群信息页面
     */
    private void createGroup(List<String> members) {
        // A single pick returns here before the current user is appended.
        if (members == null || members.size() <= 1) {
            return;
        }
        if (!members.contains(IMTask.IMKitApi.getCurrentUserId())) {
            members.add(IMTask.IMKitApi.getCurrentUserId());
        }
        // For example, picking yourself and one colleague gives two ids, so a private chat opens
        // instead of a group.
        if (members.size() == 2) {
            String otherStaffId = members.get(0);
            // Compares against the cached staff id to find which of the two entries is the other
            // person.
            if (otherStaffId.equals(CacheTask.getInstance().getMyStaffInfo().getId())) {
                otherStaffId = members.get(1);
            }
            UserTask.getInstance().getStaffInfo(otherStaffId, new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                    String name;
                    // A non-empty contact alias is preferred over the staff name as the chat
                    // title.
                    if (!TextUtils.isEmpty(staffInfo.getContactAlias())) {
                        name = staffInfo.getContactAlias();
                    } else {
                        name = staffInfo.getName();
                    }
                    IMTask.IMKitApi.startPrivateChat(CreateGroupActivity.this, staffInfo.getId(), name);
                    finish();
                }
            });
        } else {
            Intent intent = new Intent();
            // The action is built from the app's package name, so it resolves to whichever
            // activity declares it.
            intent.setAction(getPackageName() + ".ui.group.SetGroupInfoActivity");
            intent.putStringArrayListExtra("groupMembers", (ArrayList<String>) members);
            startActivityForResult(intent, 20);
        }
    }
}
