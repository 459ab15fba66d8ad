/*
 * Shows the detail page for one user whose id comes from the launching intent, and closes at once
 * when that id is empty. Staff data arrives first from the local cache and then from a server
 * refresh. Each arrival updates the stored name, alias and portrait, then either refreshes the
 * hosted detail fragment or, on the first arrival, picks one and adds it. Friend-info events are
 * forwarded to that fragment, and the call button opens either a conference-call screen or a
 * video/voice choice, depending on the viewer's type and feature flags.
 */
package cn.rongcloud.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.CallContext;
import cn.rongcloud.common.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;

import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailActivity extends BaseActivity {
    public static final String PORTRAIT = "PORTRAIT";
    public static final String DISPLAY_NAME = "DISPLAY_NAME";
    /**
     * Either restored from the layout container in onCreate or created in addFragment; null until
     * one of these happens.
     */
    UserDetailBaseFragment fragment;
    private String userId;
    private String alias;
    private String name;
    private String portrait;
    /**
     * The viewing user's own info, read from the cache; it decides which fragment to show and
     * which call route to take.
     */
    private StaffInfo myStaffInfo;
    private StaffInfo staffInfo;
    private Disposable staffInfoDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_user_base_detail);
        userId = getIntent().getStringExtra(Const.USER_ID);
        // A missing id ends the activity before the fragment lookup, data loading and event
        // registration.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // After recreation the fragment manager restores the fragment into detail_content, so
        // reusing it keeps a second one from being added.
        fragment = (UserDetailBaseFragment) getSupportFragmentManager().findFragmentById(R.id.detail_content);
        initStaffInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (portrait != null) outState.putString(PORTRAIT, portrait);
        // The saved name prefers the alias and falls back to the real name, e.g. alias "" and name
        // "Li" save "Li".
        outState.putString(DISPLAY_NAME, TextUtils.isEmpty(alias) ? name : alias);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setBackDrawable(getDrawable(R.mipmap.common_back_white));
        actionBar.setOptionVisible(View.GONE);
        setBackgroundBg(R.drawable.contact_detail_bg);
    }

    @Override
    public void onOptionClick() {
        Bundle bundle = new Bundle();
        bundle.putString(Const.USER_ID, userId);
        bundle.putString(Const.USER_ALIAS, alias);
        bundle.putString(Const.USER_NAME, name);
        // Request code 41 must match the check in onActivityResult, which reads the edited alias
        // back.
        RouterManager.goRouterForResult(this, "/rceKit/SetUserProfileActivity", bundle, 41);
    }

    private void initStaffInfo() {
        myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        // 获取本地缓存的userInfo
        staffInfoDisposable = UserTask.getInstance().getStaffInfoFromCache(userId).concatWith(UserTask.getInstance().refreshStaffInfoFromServer(userId)).observeOn(AndroidSchedulers.mainThread()).subscribe(staffInfo -> {
            this.staffInfo = staffInfo;
            initBaseStaffInfo(staffInfo);
            // Only the first arrival with no fragment adds one; later arrivals update it in place.
            if (fragment != null) {
                fragment.upDateStaffInfo(this.staffInfo);
            } else {
                addFragment(this.staffInfo);
            }
        }, Throwable::printStackTrace);
    }

    private void addFragment(StaffInfo staffInfo) {
        if (staffInfo != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Visitors always get the visitor view, and staff or robots also get it when the
            // viewer is a visitor. For example, a VISITOR viewer opening a STAFF user gets
            // VisitorDetailFragment.
            switch (staffInfo.getUserType()) {
                case VISITOR:
                    fragment = VisitorDetailFragment.newInstance(staffInfo);
                    break;
                case STAFF:
                case ROBOT:
                    if (myStaffInfo.getUserType() == UserType.VISITOR) {
                        fragment = VisitorDetailFragment.newInstance(staffInfo);
                    } else {
                        fragment = StaffDetailFragment.newInstance(staffInfo);
                    }
                    break;
            }
            transaction.add(R.id.detail_content, fragment);
            // Allowing state loss lets the add go through even if the data arrives after the
            // activity state was saved.
            transaction.commitAllowingStateLoss();
        }
    }

    private void initBaseStaffInfo(StaffInfo staffInfo) {
        name = staffInfo.getName();
        alias = staffInfo.getContactAlias();
        portrait = staffInfo.getPortraitUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Only successful results with code 41 update the alias; non-OK results go to the
            // superclass.
            if (requestCode == 41 && data != null) {
                alias = data.getStringExtra(Const.ALIAS);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendInfoEvent event) {
        FriendInfo info = event.getFriendInfo();
        // Events that arrive before any fragment exists are dropped.
        if (fragment != null) {
            fragment.updateFriendInfo(info);
        }
    }

    public void onEventMainThread(Event.BackToConversationListEvent event) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing stops a pending cache or server stream so it cannot update fields or fragments
        // after destruction; the null check covers activities that finished before loading began.
        if (staffInfoDisposable != null) {
            staffInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 多方通话
     */
    public void onCallButtonClick(View view) {
        // STAFF viewers use the staff flag and every other type uses the visitor flag. When the
        // flag is on, an implicit action opens the conference screen with this user as the only
        // added member; otherwise a two-item dialog is shown.
        if (myStaffInfo.getUserType().equals(UserType.STAFF) ? FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() : FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor()) {
            ArrayList<String> members = new ArrayList<>();
            members.add(userId);
            Intent intent = new Intent();
            intent.setAction("cn.rongcloud.rce.kit.ui.call.CallOpeningActivity");
            intent.putExtra(Const.FROM_WHERE, Const.FROM_CONVERSATION);
            intent.putStringArrayListExtra(Const.ADD_MEMBERS, members);
            startActivity(intent);
        } else {
            this.buildMultiDialog();
        }
    }

    private void buildMultiDialog() {
        String items[] = new String[]{getString(R.string.rce_start_video), getString(R.string.rce_start_voice)};
        OptionsPopupDialog.newInstance(this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // Indexes follow the item order built above: 0 starts video, 1 starts voice.
                if (which == 0) {
                    CallContext.startSingleVideoCall(UserDetailActivity.this, userId);
                } else if (which == 1) {
                    CallContext.startSingleAudioCall(UserDetailActivity.this, userId);
                }
            }
        }).show();
    }
}
