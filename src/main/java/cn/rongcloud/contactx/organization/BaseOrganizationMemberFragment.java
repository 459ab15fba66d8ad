/*
 * Shows the members of one organization unit in a list, with a horizontal breadcrumb of the units
 * above it that can be tapped to jump back up. The path is built once from the starting unit's
 * info when the view is set up. After that, each navigation step edits the shared
 * organizationPathNodes list and calls showCurrentOrganizationMembers. The steps are an item
 * click, a sub-company click, a breadcrumb tap or a back press. showCurrentOrganizationMembers
 * takes the last node as the current unit, refreshes the breadcrumb and loads that unit's info and
 * then its direct members. Scroll positions are saved per unit id when drilling down and restored
 * once when that unit is shown again.
 */
package cn.rongcloud.contactx.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.widget.HorizontalListView;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseOrganizationMemberFragment extends Fragment
        implements OnOrganizationItemClickListener, OnSubCompanyItemClickListener,
        OnBackPressedListener, ActionBarTitleProvider {
    /**
     * Argument keys read in onCreate; the id names the unit whose members are shown first.
     */
    public static final String INITIAL_ORGANIZATION_ID = "departId";
    public static final String SHOW_PARENT_ON_BACK_PRESSED = "showParentOnBackPressed";
    private static final String TAG = OrganizationMemberAdapter.class.getSimpleName();

    /**
     * Starts as the id from the arguments and is replaced by the last path node's id on each
     * refresh.
     */
    protected String currentOrganizationId;
    /**
     * Breadcrumb stack from the top of the tree down to the shown unit, where the last node is the
     * current unit. It is created in initBaseView, so the click and back handlers rely on the view
     * having been set up.
     */
    protected List<OrganizationPathNode> organizationPathNodes;
    /**
     * Info of the shown unit, stored just before its members are fetched; null until the first
     * info load succeeds.
     */
    protected OrganizationMemberInfo currentOrganizationMemberInfo;
    private HorizontalListView horizontalListView;
    protected BaseOrganizationMemberAdapter organizationMemberAdapter;
    private OrganizationPathAdapter organizationPathAdapter;

    /**
     * First visible list row per unit id. It is saved just before drilling into a child and
     * removed when that unit's members are shown again, so each saved position is used only once.
     */
    private Map<String, Integer> lastVisibleItemPositions = new HashMap<>();

    protected LinearLayoutManager layoutManager;
    /**
     * Stays true only when no arguments are given; with arguments, a missing flag reads as false.
     */
    protected boolean showParentOnBackPressed = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentOrganizationId = bundle.getString(INITIAL_ORGANIZATION_ID);
            showParentOnBackPressed = bundle.getBoolean(SHOW_PARENT_ON_BACK_PRESSED);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rce_contactx_module_organization_member_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When onCreateView produced no view, neither the watermark nor the lists are set up.
        if (getView() != null) {

            setWaterMark(getView());
            initBaseView(getView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDepartItemClick(String organizationId, String organizationName) {
        OrganizationPathNode pathNode = new OrganizationPathNode(organizationId, organizationName);
        // A unit already on the path is ignored, so a repeated tap does not push a second copy;
        // equality comes from OrganizationPathNode.
        if (!organizationPathNodes.contains(pathNode)) {
            // The row is stored under the unit being left, before showCurrentOrganizationMembers
            // moves currentOrganizationId to the new last node.
            lastVisibleItemPositions.put(currentOrganizationId, this.layoutManager.findFirstVisibleItemPosition());
            organizationPathNodes.add(pathNode);
            showCurrentOrganizationMembers();
        }
    }

    @Override
    public void onSubCompanyItemClick(String organizationId, String organizationName) {
        // Same push as onDepartItemClick, for a sub-company row.
        OrganizationPathNode pathNode = new OrganizationPathNode(organizationId, organizationName);
        if (!organizationPathNodes.contains(pathNode)) {
            lastVisibleItemPositions.put(currentOrganizationId, this.layoutManager.findFirstVisibleItemPosition());
            organizationPathNodes.add(new OrganizationPathNode(organizationId, organizationName));
            showCurrentOrganizationMembers();
        }
    }

    @Override
    public boolean onBackPressed() {
        // True means the press was used to step up one level and the host should stay open; false
        // lets the host handle it.
        if (showParentOnBackPressed) {
            return showParentOrganizationMember();
        }
        return false;
    }

    public boolean showParentOrganizationMember() {
        // The root node is never removed: with one node or none, nothing changes and false is
        // returned. Example: [Company, Sales, East] becomes [Company, Sales], and Sales is loaded.
        if (organizationPathNodes.size() > 1) {
            organizationPathNodes.remove(organizationPathNodes.size() - 1);
            showCurrentOrganizationMembers();
            return true;
        }
        return false;
    }



    protected void initBaseView(View rootView) {
        horizontalListView = rootView.findViewById(R.id.horizontalListView);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Kept in a field so the first visible row can be read when drilling down and restored
        // after members load.
        layoutManager= new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        organizationMemberAdapter = onResolveAdapter();
        recyclerView.setAdapter(organizationMemberAdapter);

        organizationPathAdapter = new OrganizationPathAdapter();
        horizontalListView.setAdapter(organizationPathAdapter);

        // A breadcrumb tap keeps the path up to and including the tapped position. With four nodes
        // and a tap at position 1, subList(2, 4) is cleared, leaving two nodes, and the second
        // node's members are loaded.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //PATH 的回调
                organizationPathNodes.subList(position + 1, organizationPathNodes.size()).clear();
                showCurrentOrganizationMembers();
            }
        });

        // The path starts empty and is filled only when the info callback in
        // loadOrganizationPathInfo runs.
        organizationPathNodes = new ArrayList<>();

        loadOrganizationPathInfo();
    }

    protected void setWaterMark(View rootView) {
        // The watermark replaces the root view's background only while the feature flag is on.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            WaterMark waterMark = new WaterMark.Builder(getActivity())
                    .build();
            rootView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * Called from initBaseView; the result becomes both the RecyclerView's adapter and
     * organizationMemberAdapter.
     */
    protected abstract BaseOrganizationMemberAdapter onResolveAdapter();

    protected void loadOrganizationPathInfo() {
        // Builds the starting path from the initial unit's ancestors followed by the unit itself,
        // then loads members. A null result or a null path ends here, leaving the path empty and
        // the list unfilled.
        OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId, new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo departmentInfoEntity) {
                if (departmentInfoEntity == null) {
                    return;
                }
                List<OrganizationPathInfo> pathInfos = departmentInfoEntity.getPath();
                if (pathInfos == null) {
                    return;
                }
                // Ancestors are appended in the order getPath returns them, ahead of the unit
                // itself.
                for (OrganizationPathInfo pathInfo : pathInfos) {
                    OrganizationPathNode pathNode = new OrganizationPathNode(pathInfo.getId(), pathInfo.getName());
                    organizationPathNodes.add(pathNode);
                }

                OrganizationPathNode pathNode = new OrganizationPathNode(departmentInfoEntity.getId(), departmentInfoEntity.getName());
                // The unit itself joins the path only if it is a department, normal company or
                // independent company that getPath did not already list. For any other type, the
                // last ancestor, if there is one, becomes current.
                if ((departmentInfoEntity.getType() == OrganizationType.DEPARTMENT ||
                        departmentInfoEntity.getType() == OrganizationType.NORMAL_COMPANY ||
                        departmentInfoEntity.getType() == OrganizationType.INDEPENDENT_COMPANY) && !organizationPathNodes.contains(pathNode)) {
                    organizationPathNodes.add(pathNode);
                }
                if (departmentInfoEntity.getType() == OrganizationType.INDEPENDENT_COMPANY) {

                }

                showInitialData();
            }
        });
    }

    /**
     * Overridable step run once the path has first been built; the base version just loads the
     * current unit.
     */
    protected void showInitialData() {
        showCurrentOrganizationMembers();
    }

    /**
     * Fills the list, then scrolls to the row saved when the user last drilled out of this unit,
     * or to row 0 if none was saved. Example: leaving Sales at row 12 stores Sales→12; returning
     * puts row 12 at the top edge and drops the entry.
     */
    protected void onLoadCurrentOrganizationMembers(List<BaseOrgMemberInfo> organizationMemberInfos) {
        organizationMemberAdapter.setOrganizationMemberInfos(organizationMemberInfos);

        Integer lastVisibleIndexItem = lastVisibleItemPositions.remove(currentOrganizationId);

        layoutManager.scrollToPositionWithOffset(lastVisibleIndexItem == null ? 0 : lastVisibleIndexItem, 0);
    }

    protected void showCurrentOrganizationMembers() {
        // With an empty path, the id from the arguments stays current.
        if (organizationPathNodes.size() > 0) {
            currentOrganizationId = organizationPathNodes.get(organizationPathNodes.size() - 1).getId();
        }
        organizationPathAdapter.setOrganizationNames(organizationPathNodes);
        // The selection is posted to run after the current message, once the breadcrumb holds the
        // new items, so the last node scrolls into view.
        if (organizationPathAdapter.getCount() > 1) {
            horizontalListView.post(new Runnable() {
                @Override
                public void run() {

                    //PATH 滚动到底部
                    horizontalListView.setSelection(organizationPathAdapter.getCount() - 1);
                }
            });
        }

        // Member results are dropped if the fragment is detached or its activity is finishing, so
        // a late reply does not reach a torn-down screen.
        SimpleResultCallback<List<BaseOrgMemberInfo>> callback = new SimpleResultCallback<List<BaseOrgMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<BaseOrgMemberInfo> itemList) {
                if (isAdded() && !getActivity().isFinishing()) {
                    onLoadCurrentOrganizationMembers(itemList);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.e(TAG, "Getting department info was failed with error code: " + errorCode);
                super.onFailOnUiThread(errorCode);
            }
        };

        // Two chained requests: the unit's info first, then its direct members. Only success is
        // handled here, so a failed info load requests no members.
        SimpleResultCallback<OrganizationMemberInfo> organizationCallback = new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationInfoEntity) {
                currentOrganizationMemberInfo = organizationInfoEntity;
                // currentOrganizationId is read when the info arrives, not when the request was
                // sent, so after a quick second navigation the newer unit's members are loaded.
                OrganizationTask.getInstance().getBasicDirectOrgMembers(currentOrganizationId, callback);

            }
        };

        OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId, organizationCallback);
    }

    @Override
    public String getTitle() {
        // Synchronous lookup by id; the title is null when the unit is not available this way.
        OrganizationMemberInfo organizationInfoEntity = OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId);
        if (organizationInfoEntity == null) {
            return null;
        }
        // A unit with no path, or an independent company, is titled by its own name; any other
        // unit is titled by the first node of its path. Example: Sales with path [HQ] shows HQ.
        if (organizationInfoEntity.getPath() == null || organizationInfoEntity.getPath().isEmpty() || organizationInfoEntity.getCompanyType() == CompanyType.INDEPENDENT) {
            return organizationInfoEntity.getName();
        } else {
            return organizationInfoEntity.getPath().get(0).getName();
        }
    }

    @Override
    public boolean onBackClick() {
        return false;
    }
}
