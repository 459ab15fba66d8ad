/*
 * Drives a contact home page made of two ContactAdapter2 lists: the user's company with its
 * organizations, and the starred contacts. initContactList must run first. It creates both
 * adapters, attaches their click handlers, loads both lists, applies an optional watermark, and
 * registers for EventBus events and for star-contact changes from UserTask. Later events and star
 * changes reload one or both lists, and onCleared removes both registrations.
 */
package cn.rongcloud.contactx;

import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.MyGroupActivity;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity2;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.WaterMark;

import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RouterManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactViewModel extends BaseViewModel
        implements UserTask.StarContactChangedObserver {

    /**
     * Both adapters are null until createContactAdapter runs. The load callbacks write into them,
     * so the adapters must be created before any load starts.
     */
    public ContactAdapter2 groupCompanyAdapter;
    public ContactAdapter2 starContactAdapter;

    public ContactViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The adapters must exist before listeners are attached and before the loads, whose callbacks
     * call into them. For that reason this order is fixed.
     */
    public void initContactList(View view) {
        createContactAdapter();
        registerContactClickListener();
        getGroupCompanyListFromDB();
        getStarContactListFromDB();
        setWaterMark(view);

        EventBus.getDefault().register(this);
        UserTask.getInstance().addStarContactChangedObserver(this);
    }

    protected void createContactAdapter() {
        groupCompanyAdapter = new ContactAdapter2(getApplication());
        starContactAdapter = new ContactAdapter2(getApplication());
    }

    /**
     * Category taps only expand or collapse the list. Organization and staff taps open screens
     * through the application context.
     */
    protected void registerContactClickListener() {
        groupCompanyAdapter.setOnCompanyCategoryItemClickListener(
                (companyId, collapsed) -> {
                    groupCompanyAdapter.expandCompany(collapsed);
                });

        groupCompanyAdapter.setOnOrganizationItemClickListener(
                (organizationId, organizationName) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("organizationId", organizationId);
                    RouterManager.goActivity(
                            getApplication(), OrganizationMemberActivity2.class, bundle);
                });

        starContactAdapter.setOnStarContactCategoryItemClickListener(
                (collapsed) -> {
                    starContactAdapter.expandStarContact(collapsed);
                });

        starContactAdapter.setOnStaffItemClickListener(
                (staffId) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(Const.USER_ID, staffId);
                    RouterManager.goActivity(getApplication(), StaffDetailActivity.class, bundle);
                });
    }

    public void setWaterMark(View view) {
        // The watermark is applied only when the feature flag is on and the user's own staff info
        // is cached. The staff info is only checked here and is not passed to the builder.
        if (FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (staffInfo != null) {
                view.setBackground(new WaterMark.Builder(getApplication())
                        .setBackGroudColor(Color.TRANSPARENT)
                        .build()
                        .getBitmapDrawable());
            }
        }
    }

    public void getGroupCompanyListFromDB() {
        // Prefers the current staff info and falls back to the user's own cached staff info.
        StaffInfo staffInfo = CacheTask.getInstance().getCurrentStaffInfo();
        if (staffInfo == null) {
            staffInfo = CacheTask.getInstance().getMyStaffInfo();
        }
        CompanyTask.getInstance()
                .getCompanyInfo(
                        staffInfo.getCompanyId(),
                        new SimpleResultCallback<CompanyInfo>() {
                            @Override
                            public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                                // The organizations are requested only after the company info has
                                // arrived. The adapter is updated only when both calls succeed.
                                OrganizationTask.getInstance()
                                        .getOrganizationInfoUnderCompany(
                                                CacheTask.getInstance().getUserId(),
                                                companyInfo.getId(),
                                                new SimpleResultCallback<
                                                        List<OrganizationMemberInfo>>() {
                                                    @Override
                                                    public void onSuccessOnUiThread(
                                                            List<OrganizationMemberInfo>
                                                                    organizationMemberInfos) {
                                                        groupCompanyAdapter.setCompanyInfo(
                                                                companyInfo,
                                                                organizationMemberInfos);
                                                    }
                                                });
                            }
                        });
    }

    public void getStarContactListFromDB() {
        UserTask.getInstance()
                .getStarContactListFromDB(
                        new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                                // Replaces the adapter's starred contacts with the rows read from
                                // the database.
                                starContactAdapter.setStaredContacts(staffInfos);
                            }
                        });
    }

    public void onMyGroupItemClick() {
        RouterManager.goActivity(getApplication(), MyGroupActivity.class);
    }

    @Subscribe
    public void onEventMainThread(Event.StaffCompanyUpdateEvent event) {
        getGroupCompanyListFromDB();
    }

    @Subscribe
    public void onEventMainThread(Event.FriendRequestEvent event) {

    }

    @Subscribe
    public void onEventMainThread(Event.AliasChangedEvent event) {
        getStarContactListFromDB();
    }

    @Subscribe
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        getStarContactListFromDB();
    }

    /**
     * A general contact update reloads both the company list and the starred list.
     */
    @Subscribe
    public void onEventMainThread(Event.OnContactNeedUpdateEvent event) {
        getGroupCompanyListFromDB();
        getStarContactListFromDB();
    }

    @Override
    public void onStarContactChanged() {
        getStarContactListFromDB();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The check allows onCleared to run even if initContactList never registered this object.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        UserTask.getInstance().removeStarContactChangedObserver(this);
    }
}
