/*
 * Drives a multi-select organization picker. It keeps a breadcrumb path of organization nodes in a
 * path adapter, loads the direct members of whichever node is last, and feeds them to a member
 * adapter whose check boxes forward to the shared PickManager singleton. initData must run first,
 * because it creates the adapters that most other methods dereference. Tapping a department row,
 * tapping a breadcrumb or pressing back each edits the path and then reloads members for the new
 * last node. Asynchronous results are dropped unless their id still matches that node, and
 * selection changes reported by PickManager refresh the rows and a check-all state that the view
 * observes.
 */
package cn.rongcloud.picker.organization;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contactx.organization.OrganizationPathAdapter;
import cn.rongcloud.contactx.organization.OrganizationPathNode;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.widget.WaterMark;

import com.valnovik.base.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrganizationContactMultiPickViewModel extends BaseViewModel implements PickManager.OnCheckStatusUpdateListener {
    /**
     * Index of the last breadcrumb, posted only when the path holds more than one node, so a
     * single-node path never emits position 0.
     */
    private final MutableLiveData<Integer> currentPathPosition = new MutableLiveData<>();
    private final MutableLiveData<String> _currentPathName = new MutableLiveData<>();
    public final LiveData<String> currentPathName = _currentPathName;
    /**
     * Holds only CHECKED, DISABLED or UN_CHECKED after the mapping in updateCheckAllStatus.
     */
    private final MutableLiveData<CheckStatus> checkAllStatus = new MutableLiveData<>();
    /**
     * 当前已加载的组织信息
     */
    private OrganizationMemberInfo currentOrganizationMemberInfo;
    /**
     * 组织成员Adapter
     */
    public OrganizationMemberPickAdapter organizationMemberAdapter;
    /**
     * 组织路径adapter
     */
    public OrganizationPathAdapter organizationPathAdapter;
    /**
     * 是否需要返回上级组织
     */
    private boolean showParentOnBackPressed;

    public OrganizationContactMultiPickViewModel(Application application) {
        super(application);
    }

    /**
     * Registering as a listener here pairs with the unregister in onCleared.
     */
    public void initData(String organizationId) {
        createAdapter();
        // 监听选择变化
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        loadOrganizationPaths(organizationId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                // The callback fires only when path info was returned. An empty path still skips
                // member loading.
                if (organizationPathAdapter.getCount() > 0) {
                    String companyId = organizationPathAdapter.getData(0).getId();
                    // The first breadcrumb is treated as the company root, and the staff already
                    // checked are recorded under its id before browsing starts.
                    PickManager.getInstance().setCompanyCheckedStaffIds(companyId, PickManager.getInstance().getCheckedStaffIds());
                    String lastOrganizationId = updateCurrentOrganizationPath();
                    loadOrganizationMembers(lastOrganizationId);
                }
            }
        });

    }

    public void createAdapter() {
        // 创建组织成员adapter和组织路径adapter
        organizationPathAdapter = new OrganizationPathAdapter();
        organizationMemberAdapter = new OrganizationMemberPickAdapter(getApplication());
        // Row check boxes only report to PickManager. The rows are redrawn later, when PickManager
        // calls back onCheckStatusUpdate.
        organizationMemberAdapter.setOnCheckStaffItemListener((staffItem, isChecked, position) -> {
            PickManager.getInstance().checkStaff(staffItem, isChecked);
        });
        organizationMemberAdapter.setOnCheckDepartItemListener((departItem, isChecked, position) -> {
            PickManager.getInstance().checkOrganization(departItem, isChecked);
        });
        organizationMemberAdapter.setOnOrganizationItemClickListener((organizationId, organizationName) -> {
            OrganizationPathNode node = new OrganizationPathNode(organizationId, organizationName);
            // Tapping a department already in the path does nothing, so repeated taps cannot push
            // duplicate breadcrumbs or trigger duplicate loads.
            if (!organizationPathAdapter.contains(node)) {
                organizationPathAdapter.addData(node);
                loadOrganizationMembers(updateCurrentOrganizationPath());
            }
        });
    }

    /**
     * 加载组织路径
     */
    public void loadOrganizationPaths(String organizationId, final BooleanResultCallback callback) {
        OrganizationTask.getInstance().getOrganizationInfo(organizationId, new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                // A null result or a null path returns without calling the callback, so initData
                // then loads no members.
                if (organizationMemberInfo != null) {
                    List<OrganizationPathInfo> path = organizationMemberInfo.getPath();
                    if (path == null) {
                        return;
                    }
                    // 填装路径
                    List<OrganizationPathNode> pathNodes = new ArrayList<>();
                    for (OrganizationPathInfo pathInfo : path) {
                        OrganizationPathNode node = new OrganizationPathNode(pathInfo.getId(), pathInfo.getName());
                        pathNodes.add(node);
                    }
                    // 将自身也添加到路径中(有可能已经被添加过，需要使用equals方法判断一下)
                    OrganizationPathNode selfNode = new OrganizationPathNode(organizationMemberInfo.getId(), organizationMemberInfo.getName());
                    // The organization itself is appended only for these three types; other types
                    // show just their ancestors. The contains check relies on node equality,
                    // because the path may already end with this node.
                    if (organizationMemberInfo.getType() == OrganizationType.DEPARTMENT
                            || organizationMemberInfo.getType() == OrganizationType.NORMAL_COMPANY
                            || organizationMemberInfo.getType() == OrganizationType.INDEPENDENT_COMPANY) {
                        if (!pathNodes.contains(selfNode)) {
                            pathNodes.add(selfNode);
                        }
                    }
                    // 更新路径
                    organizationPathAdapter.setOrganizationNames(pathNodes);
                    if (callback != null) {
                        callback.onTrueOnUiThread();
                    }
                }
            }
        });
    }

    /**
     * Makes the last path node current: it points the member adapter at that node, publishes its
     * name and returns its id. It returns null for an empty path, and that null is then passed
     * straight to loadOrganizationMembers by the callers.
     */
    private String updateCurrentOrganizationPath() {
        int count = organizationPathAdapter.getCount();
        if (count > 1) {
            currentPathPosition.postValue(count - 1);
        }
        OrganizationPathNode lastData = organizationPathAdapter.getLastData();
        if (lastData != null) {
            organizationMemberAdapter.setDepartmentId(lastData.getId());
            _currentPathName.postValue(lastData.getName());
            return lastData.getId();
        }
        return null;
    }

    /**
     * 加载组织成员并更新组织成员数据源
     */
    public void loadOrganizationMembers(String organizationId) {
        // Loading is two chained requests. First the organization info, which check-all needs,
        // then its direct members. Each step can be discarded on its own.
        SimpleResultCallback<List<BaseOrgMemberInfo>> callback = new SimpleResultCallback<List<BaseOrgMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<BaseOrgMemberInfo> baseOrgMemberInfos) {
                // If the user navigated away while the request ran, the last path node no longer
                // matches organizationId and the stale member list is ignored.
                if (organizationMemberAdapter != null && isCurrentOrganization(organizationId)) {
                    organizationMemberAdapter.setOrganizationMemberInfos(baseOrgMemberInfos);
                    updateCheckAllStatus();
                }
            }
        };
        SimpleResultCallback<OrganizationMemberInfo> memberInfoCallback = new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                // Without this guard, a slow response for an earlier department could replace
                // currentOrganizationMemberInfo and skew the check-all state of the department now
                // shown.
                if (!isCurrentOrganization(organizationId)) {
                    return;
                }
                currentOrganizationMemberInfo = organizationMemberInfo;
                OrganizationTask.getInstance().getBasicDirectOrgMembers(organizationId, callback);
            }
        };
        OrganizationTask.getInstance().getOrganizationInfo(organizationId, memberInfoCallback);
    }

    /**
     * TextUtils.equals is null-safe, so an empty path with a null id counts as current. A missing
     * path adapter also counts as current.
     */
    private boolean isCurrentOrganization(String organizationId) {
        if (organizationPathAdapter == null) {
            return true;
        }
        OrganizationPathNode lastData = organizationPathAdapter.getLastData();
        return TextUtils.equals(lastData != null ? lastData.getId() : null, organizationId);
    }

    /**
     * Acts on the whole department through PickManager by id, not on the loaded rows, so members
     * not yet displayed are included.
     */
    public void onCheckAllClick(boolean check) {
        // 判断当前部门是否存在，存在则选择/取消当前部门
        OrganizationPathNode lastData = organizationPathAdapter.getLastData();
        if (lastData != null) {
            String organizationId = lastData.getId();
            PickManager.getInstance().checkOrganization(organizationId, check);
        }
    }

    /**
     * 组织路径点击
     */
    public void onOrganizationPathClick(int position) {
        // Whichever node is last after trimming at position becomes current. Its members are then
        // reloaded from the server, not restored from a cache.
        organizationPathAdapter.removeDataFrom(position);
        String currentOrganizationId = updateCurrentOrganizationPath();
        loadOrganizationMembers(currentOrganizationId);
    }

    /**
     * Does nothing unless the watermark feature is enabled and the signed-in staff info is cached.
     * The drawable replaces any existing background of view.
     */
    public void setWaterMark(View view) {
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            if (CacheTask.getInstance().getMyStaffInfo() != null) {
                WaterMark waterMark = new WaterMark.Builder(getApplication())
                        // 背景色
                        .setBackGroudColor(0)
                        .build();

                view.setBackground(waterMark.getBitmapDrawable());
            }
        }
    }

    /**
     * The stateId is ignored. Every update redraws all rows and recomputes check-all for the
     * current organization.
     */
    @Override
    public void onCheckStatusUpdate(String stateId) {
        // 状态改变后 更新列表以及主按钮状态
        organizationMemberAdapter.notifyDataSetChanged();
        updateCheckAllStatus();
    }

    /**
     * Nothing is computed before the first organization info arrives, so checkAllStatus keeps its
     * previous value until then.
     */
    private void updateCheckAllStatus() {
        if (currentOrganizationMemberInfo != null) {
            // The status is computed on an io thread and posted from the main thread. A newer
            // request disposes the older one, so a late status never overwrites a newer one.
            addDisposable("checkAllStatus", Observable.just(currentOrganizationMemberInfo)
                    .subscribeOn(Schedulers.io())
                    .map(organizationMemberInfo -> PickManager.getInstance().getOrganizationMemberCheckStatus(organizationMemberInfo))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(checkStatus -> {
                        // CHECKED passes through unchanged. DISABLED and UN_CHECKABLE both
                        // collapse to DISABLED, and every other status, such as partial selection,
                        // shows as UN_CHECKED.
                        if (checkStatus == CheckStatus.CHECKED) {
                        } else if (checkStatus == CheckStatus.DISABLED || checkStatus == CheckStatus.UN_CHECKABLE) {
                            checkStatus = CheckStatus.DISABLED;
                        } else {
                            checkStatus = CheckStatus.UN_CHECKED;
                        }
                        checkAllStatus.postValue(checkStatus);
                    }, Throwable::printStackTrace));
        }
    }

    /**
     * 返回按钮点击
     *
     * @return true:消费, false:不消费
     */
    public boolean onBackClick() {
        // 返回上级
        int count = organizationPathAdapter.getCount();
        // With the path [company, dept A, dept B], count is 3 and position 1 is trimmed to, making
        // dept A current. With a single node it returns false so the screen itself can close.
        if (count >= 2) {
            onOrganizationPathClick(count - 2);
            return true;
        }
        return false;
    }

    public LiveData<Integer> getCurrentPathPosition() {
        return currentPathPosition;
    }


    public LiveData<CheckStatus> getCheckAllStatus() {
        return checkAllStatus;
    }

    /**
     * Unregistering keeps the PickManager singleton from holding and calling back a cleared view
     * model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // 取消选择变化监听事件
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }
}
