/*
 * Shows and edits the settings of one conversation, picked by the type and target id in the
 * launching intent: pin to top, do not disturb, clearing its messages, and opening its file and
 * picture lists. A feature flag read in initCommonView chooses the path for both switches. In one
 * path the RCE server is the source of truth and each change is sent there first, then mirrored
 * into the IM SDK through a delayed timer. In the other path the IM SDK is read and written
 * directly. Switch changes are shown at once and are reverted with a toast when a write fails.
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
 * Each listener set up in initCommonView and onClick uses conversationType and targetId, so those
 * fields must be filled in onCreate before any of them runs.
 */
public class ChatDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in onCreate. If the type extra is missing, the default 0 is passed to
     * setValue.
     */
    public ConversationType conversationType;
    public String targetId;

    /**
     * Kept in a field as well as passed as a parameter, because the delayed IM SDK callback in
     * setItemTopStatus reverts it on failure.
     */
    private ListItemSwitchButton topItem;
    /**
     * Read once in initCommonView. True means the RCE server holds the pin and mute states and the
     * IM SDK only mirrors them; false means the IM SDK is read and written directly.
     */
    private boolean syncConversationStatusFromRce;
    /**
     * Set only around the programmatic revert in the mute failure callback. It makes
     * onCheckedChanged ignore the change that the revert itself may fire.
     */
    private boolean revertingMute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The type is passed as an int extra and turned back into the enum here, and the file list
        // intent sends it again the same way with getValue.
        conversationType = ConversationType.setValue(intent.getIntExtra(Const.CONVERSATION_TYPE, 0));
        targetId = intent.getStringExtra(Const.TARGET_ID);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getResources().getString(R.string.rce_chat_title));
    }

    /**
     * Looks up views by id, so it must run after a layout that contains these ids has been set.
     * The listeners are attached at the end regardless of the fetch result, because the fetch
     * callbacks arrive later.
     */
    public void initCommonView() {
        topItem = findViewById(R.id.setChatTop);
        ListItemSwitchButton notifyItem = findViewById(R.id.setChatNotifyState);
        findViewById(R.id.clearChatMessage).setOnClickListener(this);
        findViewById(R.id.itv_msg_file).setOnClickListener(this);
        findViewById(R.id.itv_msg_images).setOnClickListener(this);

        //  更新聊天高级设置中的当前会话的置顶和免打扰状态的显示方案：
        //  0、当前会话置顶和免打扰的状态乐观更新到RCE并从RCE获取具体状态
        //  1、当前会话置顶和免打扰的状态乐观更新到RCE并从IMSDK获取具体状态
        syncConversationStatusFromRce = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
        //  0、当前会话置顶和免打扰的状态乐观更新到RCE并从RCE获取具体状态
        if (syncConversationStatusFromRce) {
            // Asks RCE for the stored state, then pushes that state into the IM SDK so the local
            // SDK agrees with the server.
            ConversationTask.getInstance().getConversationInfo(conversationType, targetId, new SimpleResultCallback<ConversationInfo>() {
                @Override
                public void onSuccessOnUiThread(ConversationInfo conversationInfo) {
                    if (conversationInfo != null) {
                        if (conversationInfo.isTop()) {
                            topItem.setCheckedImmediately(true);
                        }
                        // This is the three-argument form, so the loading dialog is not touched,
                        // which fits because none was shown on this path.
                        ChatDetailActivity.this.setItemTopStatus(conversationType, targetId, conversationInfo.isTop());
                        if (conversationInfo.isMute()) {
                            notifyItem.setCheckedImmediately(true);
                        }
                        // For example, isMute true sends DO_NOT_DISTURB to the IM SDK and false
                        // sends NOTIFY.
                        ChatDetailActivity.this.setItemNotification(conversationType, targetId, conversationInfo.isMute() ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                    //  如果从服务器内获取当前会话的置顶和免打扰状态失败时进行兜底逻辑
                    initSetChatToTop(topItem);
                    // When the server fetch fails, the listeners are attached here, in addition to
                    // the unconditional calls at the end of initCommonView.
                    initChatNotifyState(notifyItem);
                    super.onFailOnUiThread(rceErrorCode);
                }
            });
        } else {
            //  1、当前会话置顶和免打扰的状态乐观更新到RCE并从IMSDK获取具体状态
            //  查看免打扰状态，会话置顶状态
            IMTask.IMKitApi.getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {

                @Override
                public void onSuccess(Conversation conversation) {
                    // A null conversation leaves both switches in their layout state and only logs
                    // the result.
                    if (conversation == null) {
                        RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "value: conversation is null");
                        return;
                    }
                    ConversationNotificationStatus notificationStatus = conversation.getNotificationStatus();
                    boolean isTop = conversation.isTop();
                    RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "isTop,value:" + isTop);
                    RceLog.d("getConversationStatusSuccess,targetId：" + targetId, "notificationStatus,value:" + notificationStatus);
                    // Every status other than DO_NOT_DISTURB, NOTIFY included, shows the switch as
                    // off.
                    if (notificationStatus == ConversationNotificationStatus.DO_NOT_DISTURB) {
                        notifyItem.setCheckedImmediately(true);
                    } else {
                        notifyItem.setCheckedImmediately(false);
                    }
                    if (isTop) {
                        topItem.setCheckedImmediately(true);
                    } else {
                        topItem.setCheckedImmediately(false);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                    // On error the switches keep their layout state; only a log line is written.
                    RceLog.d("getConversationStatusError,targetId：" + targetId, "failed,value:" + e);
                }
            });
        }

        initSetChatToTop(topItem);
        initChatNotifyState(notifyItem);
    }

    private void initSetChatToTop(final ListItemSwitchButton topItem) {
        // A click listener is used here, while the mute switch uses a checked-change listener.
        topItem.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before either path. It is hidden by the RCE failure branch below, or by
                // the IM SDK callback in setItemTopStatus because that path passes true for
                // isHideLoadingByRceResponse.
                LoadingUtils.showDialog(ChatDetailActivity.this, true);
                // The state is captured once. It is the value sent, and its negation is the value
                // restored on failure.
                final boolean isChecked = topItem.isChecked();
                //  0、当前会话置顶和免打扰的状态乐观更新到RCE并从RCE获取具体状态
                if (syncConversationStatusFromRce) {
                    //  同步会话置顶状态到RCE托管
                    ConversationTask.getInstance().setConversationTop(conversationType, targetId, isChecked, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            //  更新当前会话状态到IMSDK
                            ChatDetailActivity.this.setItemTopStatus(conversationType, targetId, isChecked, true);
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFalseOnUiThread(rceErrorCode);
                            // Puts the switch back to the state it had before the click, because
                            // RCE rejected the change.
                            topItem.setCheckedImmediately(!isChecked);
                            ToastUtils.showShort("设置失败");
                            //  同步会话置顶状态到RCE失败，隐藏Loading
                            LoadingUtils.showDialog(ChatDetailActivity.this, false);
                        }
                    });
                } else {
                    //  1、当前会话置顶和免打扰的状态乐观更新到RCE并从IMSDK获取具体状态
                    ChatDetailActivity.this.setItemTopStatus(conversationType, targetId, isChecked, true);
                }
            }
        });
    }

    private void setConversationToTop(boolean isTop) {
        RongIMClient.getInstance().setConversationToTop(conversationType, targetId, isTop, false, null);
    }

    private void initChatNotifyState(final ListItemSwitchButton notifyItem) {
        // Each checked change, from the user or from code, reaches this listener unless
        // revertingMute is set. No loading dialog is shown for mute changes.
        notifyItem.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                if (revertingMute) {
                    return;
                }
                //  0、当前会话置顶和免打扰的状态乐观更新到RCE并从RCE获取具体状态
                if (syncConversationStatusFromRce) {
                    //  同步当前会话免打扰状态到RCE托管
                    ConversationTask.getInstance().setConversationMuteStatus(conversationType, targetId, isChecked, new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            //  更新当前会话免打扰到IMSDK
                            ChatDetailActivity.this.setItemNotification(conversationType, targetId, isChecked ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFalseOnUiThread(rceErrorCode);
                            // The flag is raised only while the switch is reverted. Without it, if
                            // the revert fires onCheckedChanged, the old value would be sent back
                            // to RCE as a new request.
                            revertingMute = true;
                            notifyItem.setCheckedImmediately(!isChecked);
                            revertingMute = false;
                            ToastUtils.showShort("设置失败");
                        }
                    });
                } else {
                    //  1、当前会话置顶和免打扰的状态乐观更新到RCE并从IMSDK获取具体状态
                    ChatDetailActivity.this.setItemNotification(conversationType, targetId, isChecked ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY);
                }
            }
        });
    }

    /**
     * Used when mirroring a state fetched from RCE, where no loading dialog is open and a failure
     * must not change the switch.
     */
    private void setItemTopStatus(final ConversationType conversationType, final String targetId, final boolean isCheck) {
        setItemTopStatus(conversationType, targetId, isCheck, false);
    }

    /**
     * The IM SDK write runs in onFinish, once the DownTimer started with 200 and 200 finishes, not
     * straight away. Only when isHideLoadingByRceResponse is true does the result close the
     * loading dialog, and a failure then also reverts the switch and shows a toast.
     */
    private void setItemTopStatus(final ConversationType conversationType, final String targetId, final boolean isCheck, final boolean isHideLoadingByRceResponse) {
        //  延时后再将置顶状态设置到IMSDK
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                RceLog.d("setConversationToTop,targetId:" + targetId, " value: start");
                RongIMClient.getInstance().setConversationToTop(conversationType, targetId, isCheck, new RongIMClient.ResultCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean b) {
                        RceLog.d("setConversationToTopSuccess,targetId:" + targetId, " value:" + b);
                        if (isHideLoadingByRceResponse) {
                            //  收到当前会话置顶和免打扰的状态更新IMSDK成功的回调， 关闭loading
                            LoadingUtils.showDialog(ChatDetailActivity.this, false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RceLog.d("setConversationToTopFailed,targetId:" + targetId, " value:" + e);
                        if (isHideLoadingByRceResponse) {
                            //  还原置顶开关状态
                            topItem.setCheckedImmediately(!isCheck);
                            LoadingUtils.showDialog(ChatDetailActivity.this, false);
                            ToastUtils.showShort("设置失败");
                        }
                    }
                });
            }
        });
        downTimer.startDown(200, 200);
    }

    /**
     * Like setItemTopStatus, the write runs in onFinish of a DownTimer started with 200 and 200. A
     * failed write never reverts the mute switch.
     */
    private void setItemNotification(final ConversationType conversationType, final String targetId, final ConversationNotificationStatus notificationStatus) {
        DownTimer downTimer = new DownTimer();
        downTimer.setListener(new DownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                RceLog.d("setConversationNotificationStatus,targetId:" + targetId, " value: start");
                RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, notificationStatus, new RongIMClient.ResultCallback<ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                        // Posted on the default EventBus so that subscribers can refresh the
                        // conversation list with the new notification state.
                        EventBus.getDefault().post(new Event.OnUpdateConversationListEvent());
                        RceLog.d("setConversationNotificationStatusSuccess,targetId:" + targetId, " value:" + conversationNotificationStatus.name());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RceLog.d("setConversationNotificationStatusFailed,targetId:" + targetId, " value:" + e);
                        // Only a settings sync failure is retried. Each retry calls this method
                        // again and waits for another timer, with no limit on attempts. Other
                        // errors are only logged.
                        if (e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                            setItemNotification(conversationType, targetId, notificationStatus);
                        }
                    }
                });
            }
        });
        downTimer.startDown(200, 200);
    }

    private void setConversationDisturb(boolean isCheck) {
        IMTask.IMKitApi.setConversationNotificationStatus(conversationType, targetId, isCheck ? ConversationNotificationStatus.DO_NOT_DISTURB : ConversationNotificationStatus.NOTIFY, null);
    }

    @Override
    public void onClick(View view) {
        // The confirm dialog only asks for confirmation; nothing is cleared until its confirm
        // listener runs.
        if (view.getId() == R.id.clearChatMessage) {
            BottomConfirmDialog dialog = new BottomConfirmDialog();
            dialog.setTip(R.string.rce_clean_chat_message);
            dialog.setConfirmText(R.string.rce_confirm);
            dialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
            dialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
            dialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    // Clears the messages stored locally. The toasts reflect only this result:
                    // true shows the success toast, false shows nothing, and an error shows the
                    // failure toast.
                    IMTask.IMKitApi.clearMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                Toast.makeText(ChatDetailActivity.this, R.string.rce_clean_chat_message_success, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(ChatDetailActivity.this, getString(R.string.rce_clean_chat_message_failed), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Runs right after the local clear is requested, without waiting for its
                    // result. It removes server history sent up to the current time, and passes a
                    // null callback, so its outcome is not reported.
                    RongIMClient.getInstance().cleanRemoteHistoryMessages(conversationType, targetId, System.currentTimeMillis(), null);
                }
            });
            dialog.show(getSupportFragmentManager(), "BottomConfirmDialogCleanChatMessage");
        } else if (view.getId() == R.id.itv_msg_file) {
            // The file list receives the target id and the type as an int, under the Const keys
            // used in onCreate.
            Intent intent = new Intent(this, FileListActivity.class);
            intent.putExtra(Const.TARGET_ID, targetId);
            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            startActivity(intent);
        } else if (view.getId() == R.id.itv_msg_images) {
            Intent intent = new Intent(this, ConversationPicturesPreviewActivity.class);
            // The picture preview gets the same two values, but under literal keys instead of the
            // Const keys.
            intent.putExtra("conversation_type", conversationType.getValue());
            intent.putExtra("target_id", targetId);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
