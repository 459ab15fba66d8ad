/*
 * Lets the user pick targets for one or more chat messages and forwards the messages to them.
 * startForResult packs the messages and a combine flag into the intent, and onCreate reads them
 * back. The picker result in onActivityResult then decides the route. A single contact gets the
 * messages in a private conversation. Several contacts first become a new group that also contains
 * the current user, and the messages are sent there. Both routes go through the shared
 * ForwardMessageHelper, and success sets result code 82 and finishes the activity.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.LoadingUtils;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardSelectNewActivity extends ContactPickNewActivity implements ForwardMessageCallback {
    /**
     * Upper bound, in characters, for the generated default group name; a contact name longer than
     * this is skipped outright.
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    /**
     * Messages to forward, read from the intent in onCreate; when a non-combine group send has a
     * typed note, the note is appended to this same list before sending.
     */
    private List<Message> messageList;
    /**
     * Built with this activity as its argument; the activity also implements
     * ForwardMessageCallback, whose onForwardCallback handles a finished forward.
     */
    private final ForwardMessageHelper forwardMessageHelper = new ForwardMessageHelper(this);
    /**
     * True sends several messages as one combined message; false sends them one after another.
     */
    private boolean isCombine ;

    /**
     * The caller must pass an ArrayList because Bundle.putParcelableArrayList only takes that
     * type. The limit and selfCheckFlag extras travel in the same bundle as the two values this
     * class reads itself.
     */
    public static void startForResult(Activity activity, boolean isCombine, ArrayList<Message> messageList,
                                      int requestCode) {
        Intent intent = new Intent(activity, ForwardSelectNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCombine", isCombine);
        bundle.putParcelableArrayList("messageList", messageList);
        bundle.putInt("limit", 500);
        bundle.putInt("selfCheckFlag", 0);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate; a missing extra yields false, so the messages are forwarded
        // one by one.
        isCombine = getIntent().getBooleanExtra("isCombine", false);
        messageList = getIntent().getParcelableArrayListExtra("messageList");
    }

    /**
     * Chooses by message count: one message goes out alone, more than one goes out combined or one
     * by one according to isCombine, and an empty list sends nothing. Every call targets a PRIVATE
     * conversation with the contact's id, name and portrait, and passes the default portrait
     * drawable alongside.
     */
    private void forwardToPrivateUser(SelectedContactInfo selectedContactInfo) {
        if (messageList.size() == 1) {
            forwardMessageHelper.startForwardSingleMessage(selectedContactInfo.getId(),
                    Conversation.ConversationType.PRIVATE, selectedContactInfo.getName(),
                    selectedContactInfo.getPortraitUrl(),
                    R.drawable.rce_default_portrait,
                    messageList.get(0));
        } else if (messageList.size() > 1) {
            if (isCombine){
                forwardMessageHelper.startForwardCombineMessages(selectedContactInfo.getId(),
                        Conversation.ConversationType.PRIVATE, selectedContactInfo.getName(),
                        selectedContactInfo.getPortraitUrl(),
                        R.drawable.rce_default_portrait,messageList);
            }else {
                forwardMessageHelper.startForwardMultiMessage(selectedContactInfo.getId(),
                        Conversation.ConversationType.PRIVATE, selectedContactInfo.getName(),
                        selectedContactInfo.getPortraitUrl(),
                        R.drawable.rce_default_portrait, messageList);
            }

        }
    }

    private String generateDefaultGroupName(List<StaffInfo> staffInfos) {
        if (staffInfos == null || staffInfos.size() == 0) return "group";
        String groupName = "";
        for (StaffInfo info : staffInfos) {
            if (TextUtils.isEmpty(info.getName()) || info.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                continue;
            }
            if ((groupName.length() + info.getName().length()) > GROUP_NAME_MAX_CHARACTER_COUNT) {
                break;
            }
            groupName += info.getName() + "、";
            if (groupName.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                break;
            }
        }
        if (groupName.endsWith("、")) {
            groupName = groupName.substring(0, groupName.length() - 1);
        }
        return groupName;
    }

    private void showForwardMessageDialog(final String groupName, Bitmap bitmap, final List<String> selectedIds) {
        forwardMessageHelper.showForwardMessageDialog("", groupName,
                null, null, bitmap,
                R.layout.rce_dialog_forward_message_selected_contact,
                new ForwardMessageDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked(String sendText) {
                        createGroup(groupName, sendText, selectedIds);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                });
    }

    private void createGroup(final String groupName, String prompt, final List<String> selectedIds) {
        final String sendText = prompt;
        GroupTask.getInstance().createGroup(groupName, null, selectedIds, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String id) {
                if (isCombine) {
                    forwardMessageHelper.sendCombineMessage(id, Conversation.ConversationType.GROUP,messageList , sendText);
                } else {
                    if (!TextUtils.isEmpty(sendText)) {
                        messageList.add(Message.obtain(id, Conversation.ConversationType.GROUP, TextMessage.obtain(sendText)));
                    }
                    forwardMessageHelper.sendMessageStep(id, Conversation.ConversationType.GROUP, messageList);
                }
                GroupTask.getInstance().getGroupInfoFromServer(id, null, new SimpleResultCallback<GroupInfo>() {
                    @Override
                    public void onSuccessOnUiThread(GroupInfo groupInfo) {
                        EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                    }
                });

                CustomToastUtils.showSuccessToast(R.string.rce_select_forward_message_success);
                setResult(82);
                finish();
            }

            @Override
            public void onFailOnUiThread(RceErrorCode error) {
                super.onFailOnUiThread(error);
            }
        });
    }

    /**
     * Builds the new group's member list and preview, then asks for confirmation. The current user
     * comes first in selectedIds, followed by each selected contact in order. userInfoList mirrors
     * that order with names and portrait Uris for the avatar collage. A short hash of the id list
     * keys the generated avatar, and the default name comes from getDefaultGroupName. The dialog
     * is only shown once the avatar bitmap has been created.
     */
    private void showMultiForwardMessageDialog(final List<SelectedContactInfo> selectedInfoList) {
        final List<String> selectedIds = new ArrayList<>();
        List<UserInfo> userInfoList = new ArrayList<>();
        // The creator is added explicitly, so the created group contains them alongside the picked
        // contacts.
        selectedIds.add(IMTask.IMLibApi.getCurrentUserId());
        //add current user
        String myPortraitUrl = CacheTask.getInstance().getMyStaffInfo().getPortraitUrl();
        userInfoList.add(new UserInfo(IMTask.IMKitApi.getCurrentUserId(),
                CacheTask.getInstance().getMyStaffInfo().getName(),
                TextUtils.isEmpty(myPortraitUrl) ? null : Uri.parse(myPortraitUrl)));
        for (SelectedContactInfo info : selectedInfoList) {
            selectedIds.add(info.getId());
            Uri uri = null;
            if (!TextUtils.isEmpty(info.getPortraitUrl())) {
                uri = Uri.parse(info.getPortraitUrl());
            }
            userInfoList.add(new UserInfo(info.getId(), info.getName(), uri));
        }
        List<SelectedContactInfo> temList = new ArrayList<>();
        temList.addAll(selectedInfoList);

        String text = Utils.shortMD5(selectedIds);
        final String groupName = getDefaultGroupName(temList);
        // The dimension in pixels, truncated to int, sets the size of the assembled avatar.
        int portraitSize = (int) getResources().getDimension(R.dimen.rce_dimen_size_75);
        PortraitUtils.getInstance().assembleAvatar(text, portraitSize, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap bitmap, File file) {
                // The dialog preview is the summary of the last message in the list; in combine
                // mode no preview text is passed at all.
                MessageContent messageContent = messageList.get(messageList.size() - 1).getContent();

                Spannable str = RongConfigCenter.conversationConfig()
                        .getMessageSummary(ForwardSelectNewActivity.this, messageContent);
                forwardMessageHelper.showForwardMessageDialog("", groupName, isCombine?null:str,
                        null, bitmap, R.drawable.rce_default_group_portrait,
                        new ForwardMessageDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked(String sendText) {
                                // The loading dialog stays up for the whole create-and-send call
                                // and is dismissed on both success and failure.
                                LoadingUtils.showDialog(ForwardSelectNewActivity.this, true);
                                GroupTask.getInstance().createGroup(groupName, null, selectedIds, new SimpleResultCallback<String>() {
                                    @Override
                                    public void onSuccessOnUiThread(String s) {
                                        // In combine mode the typed note is handed to
                                        // sendCombineMessage separately. Otherwise a non-empty
                                        // note is appended to messageList as a final TextMessage,
                                        // so it goes out after the forwarded messages; three
                                        // messages plus a note are sent as four.
                                        if (isCombine) {
                                            forwardMessageHelper.sendCombineMessage(s, Conversation.ConversationType.GROUP,
                                                    messageList, sendText);
                                        } else {
                                            if (!TextUtils.isEmpty(sendText)) {
                                                messageList.add(Message.obtain(s, Conversation.ConversationType.GROUP, TextMessage.obtain(sendText)));
                                            }
                                            forwardMessageHelper.sendMessageStep(s, Conversation.ConversationType.GROUP, messageList);
                                        }
                                        // Once the group is created, its info is fetched from the
                                        // server and posted as GroupInfoUpdateEvent on EventBus
                                        // for any subscriber. The request is not awaited before
                                        // finish below.
                                        GroupTask.getInstance().getGroupInfoFromServer(s, null, new SimpleResultCallback<GroupInfo>() {
                                            @Override
                                            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                                                EventBus.getDefault().post(new Event.GroupInfoUpdateEvent(groupInfo));
                                            }
                                        });

                                        LoadingUtils.showDialog(ForwardSelectNewActivity.this, false);
                                        CustomToastUtils.showSuccessToast(R.string.rce_select_forward_message_success);
                                        // This is the same result code, 82, that onForwardCallback
                                        // sets, so the caller sees one code for both routes.
                                        setResult(82);
                                        finish();
                                    }

                                    @Override
                                    public void onFailOnUiThread(RceErrorCode error) {
                                        // Failure leaves the activity open: the loading dialog is
                                        // hidden and a failure toast is shown.
                                        super.onFailOnUiThread(error);
                                        LoadingUtils.showDialog(ForwardSelectNewActivity.this, false);
                                        Toast.makeText(getApplicationContext(), R.string.rce_select_forward_message_defeat, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onNegativeButtonClicked() {

                            }
                        });
            }

            @Override
            public void onError() {

            }
        }, userInfoList);
    }

    /**
     * Builds the name from the current user's cached name followed by contact names, each joined
     * by "、". A contact name is skipped if it is empty or longer than 16 characters. The loop
     * stops once adding the next name would pass 16 or the text reaches 16. Example: user "Ann"
     * gives "Ann、" (4 characters). "Bob" checks 4+3=7, giving "Ann、Bob、" (8). A 6-letter name
     * checks 14 and gives 15. A 5-letter name would check 20, so the loop stops, and trimming the
     * trailing separator leaves 14 characters.
     */
    private String getDefaultGroupName(List<SelectedContactInfo> selectedInfoList) {
        if (selectedInfoList == null || selectedInfoList.size() == 0) {
            // A null or empty selection shows a waiting toast and yields an empty name.
            Toast.makeText(getApplicationContext(), R.string.rce_waiting, Toast.LENGTH_SHORT).show();
            return "";
        }
        String name = "";
        // The current user's name is not length-checked, so a long name can push the result past
        // the 16-character bound.
        name += CacheManager.getInstance().getUserName() + "、";
        for (SelectedContactInfo info : selectedInfoList) {
            if (TextUtils.isEmpty(info.getName()) || info.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT) {
                continue;
            }
            if ((name.length() + info.getName().length()) > GROUP_NAME_MAX_CHARACTER_COUNT) {
                break;
            }
            name += info.getName() + "、";
            if (name.length() >= GROUP_NAME_MAX_CHARACTER_COUNT) {
                break;
            }
        }
        if (name.endsWith("、")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }


    /**
     * Acts only on a successful forward: the JSON result goes to sendForwardMessageResultEvent,
     * result 82 is set, release is called and the activity finishes. A false status leaves the
     * screen as it is.
     */
    @Override
    public void onForwardCallback(boolean status, JSONArray jsonArray) {
        if (status) {
            sendForwardMessageResultEvent(true, jsonArray);
            setResult(82);
            release();
            finish();
        }
    }


    /**
     * Handles the picker result for request code 2 and ignores a null intent. Exactly one picked
     * contact takes the private route; any other count, including none, takes the new-group route.
     * super is called in every case after this handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            if (data != null) {
                String selectedJson = data.getStringExtra("selectedContacts");
                List<SelectedContactInfo> selectedContactInfoList =
                        JSON.parseArray(selectedJson, SelectedContactInfo.class);
                if (selectedContactInfoList.size() == 1) {
                    SelectedContactInfo selectedContactInfo = selectedContactInfoList.get(0);
                    forwardToPrivateUser(selectedContactInfo);
                } else {
                    showMultiForwardMessageDialog(selectedContactInfoList);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
