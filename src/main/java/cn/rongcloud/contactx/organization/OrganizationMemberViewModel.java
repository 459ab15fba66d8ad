/*
 * Holds the navigation state for the organization browser: the breadcrumb list of path nodes, the
 * current node (always the last element of that list), and the wrapped direct members of that
 * node. getOrganizationPathList replaces the whole path from a server lookup.
 * onOrganizationPathClick trims the path in place to go back up. Either change republishes the
 * list, so currentOrganization emits and the fragment's observer calls getBasicDirectOrgMembers,
 * whose sorted result lands in organizationWrapBeans. Every result is published with setValue from
 * UI-thread callbacks.
 */
package cn.rongcloud.contactx.organization;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.rongcloud.bean.OrganizationWrapBean;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;

import com.valnovik.base.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMemberViewModel extends BaseViewModel {
    /**
     * The mutable backing list stays private, so only this class's methods change the path.
     */
    private final MutableLiveData<List<OrganizationPathNode>> _organizationPathNodes = new MutableLiveData<>();
    public final LiveData<List<OrganizationPathNode>> organizationPathNodes = _organizationPathNodes;
    /**
     * Derived from the path list: the last node, or null when the list is null or empty. It
     * recomputes each time the list is set again, even if the same list object is reused.
     */
    public final LiveData<OrganizationPathNode> currentOrganization = Transformations.map(organizationPathNodes, input -> {
        return input != null && input.size() > 0 ? input.get(input.size() - 1) : null;
    });
    
    private final MutableLiveData<List<OrganizationWrapBean>> _organizationWrapBeans = new MutableLiveData<>();
    public final LiveData<List<OrganizationWrapBean>> organizationWrapBeans = _organizationWrapBeans;
    
    public OrganizationMemberViewModel(Application application) {
        super(application);
    }
    
    /**
     * Returns the index of the parent node, or -1 when there are fewer than two nodes. For
     * example, a three-node path gives 1, and passing that to onOrganizationPathClick leaves two
     * nodes.
     */
    public int canBack() {
        List<OrganizationPathNode> ret = _organizationPathNodes.getValue();
        if (ret != null && ret.size() > 1) {
            return ret.size() - 2;
        }
        return -1;
    }
    
    public void getOrganizationPathList(String organizationId) {
        OrganizationTask.getInstance().getOrganizationInfo(organizationId, new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                if (organizationMemberInfo != null) {
                    List<OrganizationPathInfo> organizationPathInfos = organizationMemberInfo.getPath();
                    // A missing path leaves the current path unchanged instead of clearing it.
                    if (organizationPathInfos == null) {
                        //异常，后台数据没有返回
                        return;
                    }
                    List<OrganizationPathNode> organizationPathNodes = new ArrayList<>();
                    for (OrganizationPathInfo organizationPathInfo : organizationPathInfos) {
                        organizationPathNodes.add(new OrganizationPathNode(organizationPathInfo.getId(), organizationPathInfo.getName()));
                    }
                    OrganizationPathNode organizationPathNode = new OrganizationPathNode(organizationMemberInfo.getId(), organizationMemberInfo.getName());
                    // Only departments and the two company types are added as the final node, so
                    // the current node is the looked-up organization itself. For any other type,
                    // the last ancestor becomes current.
                    if (organizationMemberInfo.getType() == OrganizationType.DEPARTMENT
                            || organizationMemberInfo.getType() == OrganizationType.NORMAL_COMPANY
                            || organizationMemberInfo.getType() == OrganizationType.INDEPENDENT_COMPANY) {
                        // The duplicate check relies on OrganizationPathNode equality, for the
                        // case where the returned path already ends with this node.
                        if (!organizationPathNodes.contains(organizationPathNode)) {
                            organizationPathNodes.add(organizationPathNode);
                        }
                    }
                    _organizationPathNodes.setValue(organizationPathNodes);
                }
            }
        });
    }
    
    /**
     * 进入某一部门
     */
    public void onOrganizationPathClick(int position) {
        List<OrganizationPathNode> organizationPathNodes = _organizationPathNodes.getValue();
        if (organizationPathNodes != null && organizationPathNodes.size() > position) {
            // Removes every node after the clicked index from the same list object. Setting that
            // list again is what makes currentOrganization emit and reload the members.
            organizationPathNodes.subList(position + 1, organizationPathNodes.size()).clear();
            //触发currentOrganization更新
            _organizationPathNodes.setValue(organizationPathNodes);
        }
    }
    
    /**
     * 获取直属成员，人员在前，部门在后
     */
    public void getBasicDirectOrgMembers(String organizationId) {
        OrganizationTask.getInstance().getBasicDirectOrgMembers(organizationId, new SimpleResultCallback<List<BaseOrgMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<BaseOrgMemberInfo> baseOrgMemberInfos) {
                // A null result still publishes an empty list, which clears the adapter.
                List<OrganizationWrapBean> organizationWrapBeans = new ArrayList<>();
                if (baseOrgMemberInfos != null) {
                    List<OrganizationWrapBean> staffs = new ArrayList<>();
                    List<OrganizationWrapBean> departments = new ArrayList<>();
                    for (BaseOrgMemberInfo baseOrgMemberInfo : baseOrgMemberInfos) {
                        OrganizationWrapBean organizationWrapBean = new OrganizationWrapBean();
                        organizationWrapBean.baseOrgMemberInfo = baseOrgMemberInfo;
                        // Sorts in one pass into two buckets and drops other member types. For
                        // example, [dept D1, staff S1, staff S2, dept D2] becomes [S1, S2, D1,
                        // D2].
                        if (baseOrgMemberInfo.getType() == OrganizationType.STAFF) {
                            // The layout id doubles as the item type read by the fragment's
                            // adapter.
                            organizationWrapBean.type = R.layout.contact_comm_staff_item;
                            staffs.add(organizationWrapBean);
                        } else if (baseOrgMemberInfo.getType() == OrganizationType.DEPARTMENT) {
                            organizationWrapBean.type = R.layout.rce_contactx_organization_department_item;
                            departments.add(organizationWrapBean);
                        }
                    }
                    organizationWrapBeans.addAll(staffs);
                    organizationWrapBeans.addAll(departments);
                }
                _organizationWrapBeans.setValue(organizationWrapBeans);
            }
        });
    }
}
