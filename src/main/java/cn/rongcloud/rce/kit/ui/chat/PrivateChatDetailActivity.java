/*
 * Detail screen for a one-to-one chat. onCreate shows the name from the intent at once. For the
 * file-transfer robot it then switches to a fixed name and icon. For anyone else it loads the
 * staff record from the server, falling back to the cache on error, and refreshes name and
 * portrait on the main thread. Buttons open staff details, a contact picker for starting a group
 * (request 22), message search and the image gallery. EventBus events update the name or portrait
 * or close the screen; registration happens in onCreate, and unregistering and disposal happen in
 * onDestroy. A picker result opens group set-up with the peer as the first member.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.group.SetGroupInfoActivity;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatDetailActivity extends ChatDetail2Activity {

    ImageView portraitImageView;
    TextView userNameTextView;
    /**
     * Null until the server or cache load succeeds or a matching StaffInfoUpdateEvent arrives; the
     * robot branch never loads it, and addMember copes with null.
     */
    private StaffInfo staffInfo;
    private ImageView ivAddMemver;
    private View addMemberItemDivider;
    private TextView tvDetail;
    /**
     * Name on screen: first from the intent, then the staff name or contact alias, then any alias
     * from AliasChangedEvent.
     */
    private String userName;
    /**
     * Staff name without alias, shown again when an alias event clears the alias.
     */
    private String originalName;
    private String portraitUri;
    /**
     * Kept so onDestroy can cancel the staff load; stays null in the robot branch.
     */
    private Disposable staffInfoDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).init();
        setContentView(R.layout.rce_activity_private_chat_detail);
        Intent intent = getIntent();
        userNameTextView = findViewById(R.id.tv_user_name);
        userName = intent.getStringExtra(Const.NAME);
        // The name from the intent is shown right away and is replaced once the staff record
        // arrives.
        userNameTextView.setText(userName);

        portraitImageView = findViewById(R.id.user_portrait);
        ivAddMemver = findViewById(R.id.iv_add_member);
        addMemberItemDivider = findViewById(R.id.divider_add_member);
        tvDetail = findViewById(R.id.tv_detail);

        // The robot branch makes no network call and hides the add-member entry.
        if (targetId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
            ivAddMemver.setVisibility(View.GONE);
            addMemberItemDivider.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
            userNameTextView.setText(R.string.rce_file_transfer);
            portraitImageView.setImageResource(R.drawable.rce_file_help);
        } else {
            // The server is tried first; on any error onErrorResumeNext switches to the cache
            // observable. Results are observed on the main thread because the subscriber touches
            // views.
            staffInfoDisposable = UserTask.getInstance().getStaffInfoFromServer(targetId)
                    .onErrorResumeNext(UserTask.getInstance().getStaffInfoFromCache(targetId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        staffInfo = s;
                        originalName = s.getName();
                        updateStaffPortrait(staffInfo);
                        // When IAM.granted rejects this staff id and executive flag, the
                        // add-member entry and its divider are hidden.
                        if (!IAM.granted(staffInfo.getId(), staffInfo.isExecutive())) {
                            ivAddMemver.setVisibility(View.GONE);
                            addMemberItemDivider.setVisibility(View.GONE);
                        }
                    }, e -> XLog.e("PrivateChatDetailActivity getStaffInfo", e));
        }

        initCommonView();
        portraitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The robot has no staff detail page, so taps on its portrait do nothing.
                if (targetId.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    return;
                }
                Intent intent = new Intent(PrivateChatDetailActivity.this, StaffDetailActivity.class);
                intent.putExtra(Const.USER_ID, targetId);
                // Request code 43 has no case in onActivityResult here, so its OK result falls to
                // the superclass.
                startActivityForResult(intent, 43);
            }
        });

        ivAddMemver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("pickMode", 2);
                bundle.putString("title", "发起群聊");
                // 将选中且不可操作的人员id传递过来；包含好友和自己
                ArrayList<String> disabledIds = new ArrayList<>();
                disabledIds.add(targetId);
                disabledIds.add(LocalStoreUtils.getCurrentAccount());
                bundle.putStringArrayList("disabledIds", disabledIds);
                // Request code 22 brings the picker result back to onActivityResult, which passes
                // it to addMember.
                RouterManager.goRouterForResult(PrivateChatDetailActivity.this, "/contacts/ContactsPickActivity", bundle, 22);
            }
        });
        findViewById(R.id.itv_msg_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The fixed from value and the conversation type's integer value are handed to the
                // search route as they are.
                bundle.putInt("from", 6);
                bundle.putString("targetId", targetId);
                bundle.putInt("conversationType", conversationType.getValue());
                RouterManager.goRouter("/main/SearchSingleActivity", bundle);
            }
        });
        findViewById(R.id.itv_msg_images).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                // When requestPermissions returns false, the gallery is not opened on this tap.
                if (!PermissionCheckUtil.requestPermissions(PrivateChatDetailActivity.this, permissions)) {
                    return;
                }
                Intent intent = new Intent(PrivateChatDetailActivity.this, ConversationPicturesPreviewActivity.class);
                intent.putExtra("target_id", targetId);
                intent.putExtra("conversation_type", conversationType.getValue());
                startActivity(intent);
            }
        });
        // Registered last in onCreate; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops a late staff result from updating views after the screen is gone.
        if (staffInfoDisposable != null) {
            staffInfoDisposable.dispose();
        }
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        String alias = event.getAlias();
        // An empty or null alias shows originalName again and leaves userName unchanged.
        if (!TextUtils.isEmpty(alias)) {
            userName = alias;
            userNameTextView.setText(alias);
        } else {
            userNameTextView.setText(originalName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        // Updates for other staff are ignored; only this chat's peer refreshes the header.
        if (targetId.equals(event.getStaffInfo().getId())) {
            staffInfo = event.getStaffInfo();
            updateStaffPortrait(staffInfo);
        }

    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onFileMessageRecordClick(com.valnovik.base.event.Event.OnFinishActivityEvent event) {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK go straight to the superclass, whatever the request code.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            // A group id in the result opens that group chat; with a null id nothing opens, but
            // the screen still returns RESULT_OK and closes.
            case 20:
                String id = data.getStringExtra(Const.TARGET_ID);
                String name = data.getStringExtra(Const.NAME);
                if (id != null) {
                    IMTask.IMKitApi.startGroupChat(this, id, name);
                }
                setResult(RESULT_OK);
                finish();
                break;
            case 22:
                addMember(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    private void updateStaffPortrait(StaffInfo staffInfo) {
        userName = staffInfo.getName();
        // A non-empty contact alias replaces the name; for example, name "Li" with alias "Boss"
        // shows "Boss".
        if (!TextUtils.isEmpty(staffInfo.getContactAlias())) {
            userName = staffInfo.getContactAlias();
        }
        userNameTextView.setText(userName);
        portraitUri = staffInfo.getPortraitUrl();
        // The robot check is repeated here because an update event can carry the robot's record.
        if (staffInfo.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
            portraitImageView.setImageResource(R.drawable.rce_file_help);
            userNameTextView.setText(R.string.rce_file_transfer);
        } else {
            PortraitUtils.load(portraitImageView, portraitUri);
        }

    }


    /**
     * Builds a one-entry member list holding the peer and passes the picker's selectedContacts
     * string through unchanged to the group set-up screen.
     */
    private void addMember(Intent data) {
        // A picker result without data does nothing.
        if (data == null) {
            return;
        }
        String selectedContacts = data.getStringExtra("selectedContacts");
        ArrayList<UserInfo> userInfos = new ArrayList<>();
        // Uses staffInfo from the initial load or a later update event; while it is not set, the
        // peer id and the shown name are used.
        UserInfo userInfo = staffInfo != null
                ? new UserInfo(staffInfo.getId(), staffInfo.getName(), null)
                : new UserInfo(targetId, userName, null);
        // A portrait URI is set only when a staff record exists and its URL is non-empty.
        if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
            userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
        }
        userInfos.add(userInfo);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("userInfos", userInfos);
        bundle.putString("selectedContacts", selectedContacts);
        RouterManager.goActivity(PrivateChatDetailActivity.this, SetGroupInfoActivity.class, bundle);
    }
}
