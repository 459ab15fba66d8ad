/*
 * Base fragment for the contacts tab. It hosts a RecyclerView around an adapter that the subclass
 * supplies, loads contact data once the activity is created, and reloads whenever an EventBus
 * event or a star-contact change arrives. Visitors get only their starred contacts from the local
 * database. Other users get their company, their own organization entries under it, their starred
 * contacts and a count of the other root companies. Registration with EventBus and with the
 * UserTask observer is made in onCreate and removed in onDestroy.
 */
package cn.rongcloud.contactx.portal;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.StaffAliasInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseContactFragment extends Fragment implements UserTask.StarContactChangedObserver {

    private static final String TAG = BaseContactFragment.class.getSimpleName();
    /**
     * Created in onCreate through onResolveAdapter, before onCreateView attaches it to the list.
     */
    protected BaseContactAdapter adapter;
    protected RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        UserTask.getInstance().addStarContactChangedObserver(this);
        adapter = onResolveAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_contact_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        setWaterMark(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only after the view exists and the adapter is attached, so adapter
        // updates reach a live list.
        loadData();
    }

    private void loadData() {
        // Visitors see only starred contacts; reset clears earlier data before the star list is
        // set.
        if (UserType.VISITOR.equals(CacheTask.getInstance().getMyStaffInfo().getUserType())) {
            UserTask.getInstance().getStarContactListFromDB(new SimpleResultCallback<List<StaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<StaffInfo> starContactInfoList) {
                    adapter.reset();
                    adapter.setOtherData(starContactInfoList);
                }
            });
        } else {
            String companyId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
            // If the cached profile has no company id, the staff record is fetched from the server
            // and its company id is used; a null reply leaves the list as it is.
            if (TextUtils.isEmpty(companyId)) {
                UserTask.getInstance().getStaffInfoFromServer(CacheTask.getInstance().getUserId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo staffInfo) {
                        if (staffInfo != null) {
                            loadContactList(staffInfo.getCompanyId());
                        }
                    }
                });
            } else {
                loadContactList(companyId);
            }
        }
    }

    private void loadContactList(String companyId) {
        // A one-element array, because the anonymous callbacks can only capture effectively final
        // locals, yet the company is assigned later. It is shared with the star-contact chain
        // below.
        CompanyInfo[] mainCompanyInfo = new CompanyInfo[1];
        List<StaffInfo> starStaffInfos = new ArrayList<>();
        List<OrganizationMemberInfo> organizationMemberInfos = new ArrayList<>();
        //查询除当前公司外的其他公司数量
        CompanyTask.getInstance().getAllRootCompaniesFromDb(new SimpleResultCallback<List<CompanyInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> rootList) {
                if (null != rootList) {
                    Iterator<CompanyInfo> iterator = rootList.iterator();
                    while (iterator.hasNext()) {
                        CompanyInfo rootInfo = iterator.next();
                        // Compared with the cached profile's company id rather than the companyId
                        // argument. Example: with roots A, B and C and current company B, B is
                        // removed and otherCompanyCount becomes 2.
                        String currentCompanyId = CacheTask.getInstance().getMyStaffInfo().getCompanyId();
                        if (rootInfo.getId().equals(currentCompanyId)) {
                            iterator.remove();
                        }
                    }
                }
                // A null root list counts as zero other companies.
                int otherCompanyCount = rootList == null ? 0 : rootList.size();
                //公司
                CompanyTask.getInstance().getCompanyInfo(companyId, new SimpleResultCallback<CompanyInfo>() {
                    @Override
                    public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                        mainCompanyInfo[0] = companyInfo;
                        //获取我的组织架构
                        OrganizationTask.getInstance().getOrganizationInfoUnderCompany(CacheTask.getInstance().getUserId(), companyInfo.getId(), new SimpleResultCallback<List<OrganizationMemberInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<OrganizationMemberInfo> organizationMemberInfos1) {
                                // Appending is safe because each loadContactList call creates
                                // fresh lists, so repeated reloads never pile up entries.
                                organizationMemberInfos.addAll(organizationMemberInfos1);
                                // Skips the adapter update if the fragment was detached while the
                                // request was in flight.
                                if (isAdded()) {
                                    adapter.setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount);
                                }
                            }
                        });
                    }
                });

                //员工备注名
                UserTask.getInstance().getStaffAliasListFromServer(null, new Callback<List<StaffAliasInfo>>() {
                    @Override
                    public void onSuccess(List<StaffAliasInfo> list) {
                        //星标联系人
                        UserTask.getInstance().getStarContactListFromDB(new SimpleResultCallback<List<StaffInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                                starStaffInfos.addAll(staffInfos);
                                if (isAdded()) {
                                    adapter.setData(mainCompanyInfo[0], organizationMemberInfos, starStaffInfos, otherCompanyCount);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(RceErrorCode rceErrorCode) {
                        RceLog.e(TAG, "get staff alias failed errorCode : " + rceErrorCode.getValue());
                        // A failure is logged and then handled as a success with null, so starred
                        // contacts still load.
                        onSuccess(null);
                    }
                });
            }
        });
    }

    protected void setWaterMark(View rootView) {
        // The watermark is drawn only when the feature flag is on and a cached profile exists; it
        // replaces the root view's background.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
            if (myStaffInfo != null) {
                WaterMark mWaterMark = new WaterMark.Builder(getActivity()).build();
                Drawable drawable = mWaterMark.getBitmapDrawable();
                rootView.setBackground(drawable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffCompanyUpdateEvent event) {
        // Company, alias, staff-info and contact-update events all trigger a full reload, which
        // rebuilds the lists and calls setData again.
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.OnContactNeedUpdateEvent event) {
        loadData();
    }

    @Override
    public void onStarContactChanged() {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.FriendRequestEvent event) {
        // A friend request only needs the existing rows redrawn, so no data is reloaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations in onCreate; without it the bus and UserTask would keep
        // calling into a destroyed fragment.
        EventBus.getDefault().unregister(this);
        UserTask.getInstance().removeStarContactChangedObserver(this);
    }

    /**
     * Called once, from onCreate; the returned adapter serves the fragment for its whole lifetime
     * and must not be null, since loading and events call it directly.
     */
    protected abstract BaseContactAdapter onResolveAdapter();

}
