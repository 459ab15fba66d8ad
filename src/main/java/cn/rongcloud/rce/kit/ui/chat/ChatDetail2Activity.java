/*
 * Shows the settings screen for one conversation, picked by the type and target id read from the
 * launching intent. It offers pin-to-top and do-not-disturb switches, clearing the history, and
 * links to the conversation's files and pictures. When the feature config says conversation status
 * comes from RCE, switch states are loaded from and saved to the RCE server first, and each
 * accepted change is then copied to the local RongIM client. Otherwise the switches read and write
 * only the RongIM client. Writes to the RongIM client are deferred through a DownTimer and run
 * from its onFinish callback.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.file.FileListActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimer;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimerListener;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.ConversationTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.widget.ListItemSwitchButton;

import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.util.LoadingUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements View.OnClickListener so the clear, file and picture rows share the single onClick
 * handler at the end of the class.
 */
public class ChatDetail2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Both fields are set once in onCreate and passed unchanged to every server, client and intent
     * call below.
     */
    public Conversation.ConversationType conversationType;
    public String targetId;

    /**
     * Read once in initCommonView before any switch listener is attached; both listeners branch on
     * it per click, so they keep the source chosen at that moment.
     */
    private boolean syncConversationStatusFromRce;//是否是RCE的会话状态
    private ListItemSwitchButton setChatToTopSwitchButton;
    /**
     * True only while the notify switch is being set back after a failed RCE save, so that
     * onCheckedChanged ignores that change instead of sending it as a new request.
     */
    private boolean restoringNotifyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing type extra falls back to value 0, and a missing target id leaves targetId
        // null.
        conversationType = ConversationType.setValue(intent.getIntExtra(Const.CONVERSATION_TYPE, 0));
        targetId = intent.getStringExtra(Const.TARGET_ID);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // The settings page has no option button, only a title.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_chat_title));
    }

    /**
     * Loads the current pin and mute states into the two switches, then attaches their listeners;
     * the plain rows get this activity as click listener.
     */
    public void initCommonView() {
        setChatToTopSwitchButton = findViewById(R.id.setChatTop);
        ListItemSwitchButton setChatOfNotify = findViewById(R.id.setChatNotifyState);
        findViewById(R.id.clearChatMessage).setOnClickListener(this);
        findViewById(R.id.tv_clearChatMessage).setOnClickListener(this);
        findViewById(R.id.itv_msg_file).setOnClickListener(this);
        findViewById(R.id.itv_msg_images).setOnClickListener(this);

        syncConversationStatusFromRce = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
        if (syncConversationStatusFromRce) {// RCE
            ConversationTask.getInstance().getConversationInfo(conversationType, targetId, new SimpleResultCallback<ConversationInfo>() {
                @Override
                public void onSuccessOnUiThread(ConversationInfo conversationInfo) {
                    if (conversationInfo != null) {
                        // Only turning a switch on is done here, so a false value leaves the
                        // switch as laid out; in both cases the server value is then written to
                        // the local client through the quiet overload, which does not touch the
                        // loading dialog.
                        if (conversationInfo.isTop()) {
                            setChatToTopSwitchButton.setCheckedImmediately(true);
                        }
                        setItemTopStatus(conversationType, targetId, conversationInfo.isTop());

                        if (conversationInfo.isMute()) {
                            setChatOfNotify.setCheckedImmediately(true);
                        }
                        // A muted RCE conversation maps to DO_NOT_DISTURB locally, anything else
                        // to NOTIFY.
                        setItemNotification(conversationType ,targetId, conversationInfo.isMute()? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                    // On failure the listeners are attached again here, before the error goes to
                    // the default callback handling; the switches keep their layout state.
                    initSetChatToTop(setChatToTopSwitchButton);
                    initChatNotifyState(setChatOfNotify);
                    super.onFailOnUiThread(rceErrorCode);
                }
            });
        } else {
            IMTask.IMKitApi.getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves both switches unchanged.
                    if (conversation == null) {
                        RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "value: conversation is null");
                        return;
                    }

                    ConversationNotificationStatus conversationNotificationStatus = conversation.getNotificationStatus();
                    boolean flagTop = conversation.isTop();

                    RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "isTop,value:" + flagTop);
                    RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "notificationStatus,value:" + conversationNotificationStatus);

                    // Any status other than DO_NOT_DISTURB, NOTIFY included, shows the notify
                    // switch off.
                    boolean disturb = conversationNotificationStatus == ConversationNotificationStatus.DO_NOT_DISTURB;
                    setChatOfNotify.setCheckedImmediately(disturb);
                    setChatToTopSwitchButton.setCheckedImmediately(flagTop);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    RceLog.d("getConversationStatusError,targetId：" + targetId, "failed,value:" + errorCode);
                }
            });
        }
        // Both branches reach this point, so the listeners are attached whichever source supplies
        // the states.
        initSetChatToTop(setChatToTopSwitchButton);
        initChatNotifyState(setChatOfNotify);
    }

    private void initSetChatToTop(final ListItemSwitchButton setChatToTopSwitchButton) {
        setChatToTopSwitchButton.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is hidden only by the failure branch below or by
                // setItemTopStatus with showToast true.
                LoadingUtils.showDialog(ChatDetail2Activity.this, true);
                // This value is sent as the requested state, and its opposite is what the switch
                // is reset to when saving fails.
                final boolean isChecked = setChatToTopSwitchButton.isChecked();

                if (syncConversationStatusFromRce) {// RCE
                    ConversationTask.getInstance().setConversationTop(conversationType, targetId, isChecked, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            // Server accepted: mirror to the local client with showToast true,
                            // which hides the dialog on success or reverts the switch on a local
                            // failure.
                            setItemTopStatus(conversationType, targetId, isChecked,true);
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFalseOnUiThread(rceErrorCode);
                            // The server refused, so the local client is never called and the
                            // switch goes back to its previous state.
                            setChatToTopSwitchButton.setCheckedImmediately(!isChecked);
                            ToastUtils.showShort("设置失败");
                            LoadingUtils.showDialog(ChatDetail2Activity.this, false);
                        }
                    });
                } else {
                    // Without RCE, only the local client is written; dialog and failure handling
                    // happen in setItemTopStatus.
                    setItemTopStatus(conversationType, targetId, isChecked,true);
                }
            }
        });
    }

    private void setConversationToTop(boolean isChecked) {
        RongIMClient.getInstance().setConversationToTop(conversationType, targetId, isChecked, false, null);
    }

    private void initChatNotifyState(final ListItemSwitchButton setChatNotifyBtn) {
        setChatNotifyBtn.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Skips the change made by the revert below, so a failed save does not start a
                // second save of the old value.
                if (restoringNotifyState) {
                    return;
                }
                // Unlike pinning, no loading dialog is shown for mute changes.
                if (syncConversationStatusFromRce) {// RCE
                    ConversationTask.getInstance().setConversationMuteStatus(conversationType, targetId, isChecked, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            // The server accepted the mute change, so the local status follows it:
                            // checked means DO_NOT_DISTURB, unchecked means NOTIFY.
                            setItemNotification(conversationType, targetId, isChecked? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFalseOnUiThread(rceErrorCode);
                            // The flag is set before and cleared after the revert, so only this
                            // one programmatic change is ignored by the listener.
                            restoringNotifyState = true;
                            setChatNotifyBtn.setCheckedImmediately(!isChecked);
                            restoringNotifyState = false;
                        }
                    });
                } else {
                    setItemNotification(conversationType, targetId, isChecked? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                }
            }
        });
    }

    /**
     * Used when applying states loaded from RCE: showToast false means failures are only logged
     * and the switch and dialog stay as they are.
     */
    private void setItemTopStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean isChecked) {
        setItemTopStatus(conversationType,targetId,isChecked,false);
    }

    /**
     * showToast marks a change the user started: on success it hides the loading dialog; on
     * failure it also sets the switch back and shows a toast. Example: user pins, local call
     * fails, so the switch returns to off, "设置失败" appears and the dialog closes.
     */
    private void setItemTopStatus(final Conversation.ConversationType conversationType, final String targetId, final boolean isChecked, final boolean showToast) {
        // A new timer is created per call, and the client call runs only from its onFinish; onTick
        // does nothing.
        DownTimer timer = new DownTimer();
        timer.setListener(new DownTimerListener() {
            @Override
            public void onFinish() {
                RceLog.d("setConversationToTop,targetId:" + targetId, " value: start");
                // This overload takes a result callback, so success and failure of the local write
                // can drive the dialog and the switch.
                RongIMClient.getInstance().setConversationToTop(conversationType, targetId, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        RceLog.d("setConversationToTopSuccess,targetId:" + targetId, " value:" + aBoolean);
                        if(showToast) {
                            LoadingUtils.showDialog(ChatDetail2Activity.this, false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RceLog.d("setConversationToTopFailed,targetId:" +targetId, " value:" + e);
                        if(showToast) {
                            setChatToTopSwitchButton.setCheckedImmediately(!isChecked);
                            ToastUtils.showShort("设置失败");
                            LoadingUtils.showDialog(ChatDetail2Activity.this, false);
                        }
                    }
                });
            }

            @Override
            public void onTick(long millisFromPrevious) {

            }
        });
        timer.startDown(200,200);
    }

    /**
     * Writes the notification status to the local client after the same DownTimer deferral as
     * setItemTopStatus; no switch or dialog state is changed here.
     */
    private void setItemNotification(final Conversation.ConversationType conversationType, final String targetId, final ConversationNotificationStatus notificationStatus) {
        DownTimer timer = new DownTimer();
        timer.setListener(new DownTimerListener() {
            @Override
            public void onFinish() {
                RceLog.d("setConversationNotificationStatus,targetId:" + targetId, " value: start");
                RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, notificationStatus, new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                        // Posted on success so that subscribers of OnUpdateConversationListEvent
                        // can refresh the conversation list with the new status.
                        EventBus.getDefault().post(new Event.OnUpdateConversationListEvent());
                        RceLog.d("setConversationNotificationStatusSuccess," + "targetId:" + targetId, " value:" + conversationNotificationStatus.name());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RceLog.d("setConversationNotificationStatusFailed," + "targetId:" + targetId, " value:" + e);
                        // Only RC_SETTING_SYNC_FAILED is retried, by running this method again
                        // with the same status, which starts a fresh timer; other errors are only
                        // logged.
                        if (e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                            setItemNotification(conversationType, targetId, notificationStatus);

                        }
                    }
                });
            }

            @Override
            public void onTick(long millisFromPrevious) {

            }
        });
        timer.startDown(200,200);
    }

    private void setConversationDisturb(final boolean disturb) {
        // rong cloud
        IMTask.IMKitApi.setConversationNotificationStatus(conversationType, targetId, disturb ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY, null);
    }

    @Override
    public void onClick(View v) {
        // Both the row and its text view open the same confirm dialog; nothing is cleared unless
        // the user confirms.
        if (v.getId() == R.id.clearChatMessage || v.getId() == R.id.tv_clearChatMessage) {//  清空聊天记录
            final BottomConfirmDialog dialog = new BottomConfirmDialog();
            dialog.setTip(R.string.rce_clean_chat_message);
            dialog.setConfirmText(R.string.rce_confirm);
            dialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
            dialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
            dialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    // Clears the local messages; the toast reports success only when the callback
                    // returns true, and onError always shows the failure text.
                    IMTask.IMKitApi.clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean success) {

                            if (success) {
                                Toast.makeText(ChatDetail2Activity.this, R.string.rce_clean_chat_message_success, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(ChatDetail2Activity.this, getString(R.string.rce_clean_chat_message_failed), Toast.LENGTH_SHORT).show();
                        }

                    });
                    // Also removes server history up to the current time; it is started without
                    // waiting for the local clear, and its result is ignored because the callback
                    // is null.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), null);
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomConfirmDialogCleanChatMessage");
        } else if (v.getId() == R.id.itv_msg_file) {//消息文件
            Intent conversationFileListIntent = new Intent(this, FileListActivity.class);
            // The file list receives the id and the type's int value under the shared Const keys.
            conversationFileListIntent.putExtra(Const.TARGET_ID, targetId);
            conversationFileListIntent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            startActivity(conversationFileListIntent);

        } else if (v.getId() == R.id.itv_msg_images) {//图片预览
            Intent intent = new Intent(this, ConversationPicturesPreviewActivity.class);
            // The picture preview receives the same two values under the literal keys
            // "conversation_type" and "target_id", so that activity must read them under these
            // names.
            intent.putExtra("conversation_type", conversationType.getValue());
            intent.putExtra("target_id", targetId);

            startActivity(intent);

        }
    }

    /**
     * Only forwards to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
