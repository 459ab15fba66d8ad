/*
 * Shows a staff member's profile on top of the base profile screen. initDetailInfo hides the
 * nickname row and adds a detail view filled by displayViewByStaffInfo, which adds the enterprise
 * title and a tappable department line that routes to the contacts members screen. For several
 * companies, upDateCompanyUI builds one detail page per entry in companyInfoList, adds each page's
 * department rows, and binds the pages to a ViewPager whose page index equals the index of a
 * TabCrumbView piece. Tab clicks move the pager, and page changes restyle and scroll the tabs, so
 * both stay in step through that shared index.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.CustomViewPagerOlder;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.TabCrumbView;

import com.valnovik.component.router.RouterManager;

import java.util.ArrayList;
import java.util.List;

public class SetMyStaffProfileActivity extends SetMyBaseProfileActivity {

    /**
     * Page views built by upDateCompanyUI, one per company and in the same order as
     * companyInfoList; mPagerAdapter serves pages straight from this list.
     */
    private List<View> viewContainer = new ArrayList<>();
    /**
     * Companies to show, one tab piece and one pager page each; index 0 becomes the root crumb
     * piece.
     */
    private List<CompanyInfo> companyInfoList = new ArrayList<>();
    private boolean isOpenWaterMark;
    private String phoneNum;
    private CustomViewPagerOlder multipleDetailInfoPager;
    private TabCrumbView tabCrumbView;

    @Override
    protected void initDetailInfo() {
        super.initDetailInfo();
        detailInfoLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.liv_nickname).setVisibility(View.GONE);
        // 初始化详细信息
        View detailView = LayoutInflater.from(this).inflate(R.layout.rce_view_user_detail_info2, null);
        detailInfoLayout.addView(detailView);
        // Fills the new view from the staff info the base class holds; the override below adds the
        // enterprise and department fields.
        displayViewByStaffInfo(staffInfo, detailView);
    }

    private boolean isMultiCompany(List<CompanyInfo> companyInfoList) {
        // True only for two or more companies; a null list or a single entry counts as one
        // company.
        return companyInfoList != null && companyInfoList.size() > 1;
    }

    /**
     * Moves the entry whose id equals staffInfo's company id to index 0, keeping the rest in
     * order, e.g. [A, B, C] with company C becomes [C, A, B]. If nothing matches, or the match is
     * already first, needMoveIndex stays 0 and the list is untouched. staffInfo.getCompanyId()
     * must be non-null for the equals call.
     */
    private void moveMainCompanyToFirst() {
        int needMoveIndex = 0;
        for (int i = 0; i < companyInfoList.size(); i++) {
            if (staffInfo.getCompanyId().equals(companyInfoList.get(i).getId())) {
                needMoveIndex = i;
                break;
            }
        }
        if (needMoveIndex != 0) {
            CompanyInfo companyInfo = companyInfoList.remove(needMoveIndex);
            companyInfoList.add(0, companyInfo);
        }
    }

    /**
     * Does nothing for a null or empty list. With one company the tab strip is hidden and only the
     * pager shows; otherwise the tabs are built first. Each page gets its own inflated detail
     * view, its department rows and the staff fields before the pager is bound.
     */
    private void upDateCompanyUI() {
        if (companyInfoList == null || companyInfoList.size() <= 0) {
            return;
        }
        if (companyInfoList.size() == 1) {
            tabCrumbView.setVisibility(View.GONE);
        } else {
            tabCrumbView.setVisibility(View.VISIBLE);
            initMultipleCompanyTabView();
        }
        multipleDetailInfoPager.setVisibility(View.VISIBLE);
        for (int i = 0; i < companyInfoList.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.rce_view_user_detail_info, null);
            // The view is added at index i before the async request below, so the page exists at
            // that index when the adapter is set.
            viewContainer.add(view);
            List<OrganizationMemberInfo> organizationInfo = OrganizationTask.getInstance()
                    .getOrganizationInfoUnderCompany(staffInfo.getId(), companyInfoList.get(i));
            // Department rows are added only when the staff has memberships in this company.
            if (organizationInfo != null && organizationInfo.size() > 0) {
                initDepartmentView(organizationInfo, view, i);
            }
            view.findViewById(R.id.detail_divider).setVisibility(View.GONE);
            displayViewByStaffInfo(staffInfo, view);

            // One server request per company; the reply redraws only this page's view, on the UI
            // thread, and only when its version is newer than the held staffInfo, so an equal or
            // older reply leaves the page as drawn.
            UserTask.getInstance().getStaffInfoFromServer(staffInfo.getId(), new SimpleResultCallback<StaffInfo>() {
                @Override
                public void onSuccessOnUiThread(StaffInfo result) {
                    if (staffInfo.getVersion() < result.getVersion()) {
                        displayViewByStaffInfo(result, view);
                    }
                }
            });
        }
        // Set after every page is in viewContainer, because getCount reads that list's size.
        multipleDetailInfoPager.setAdapter(mPagerAdapter);
        multipleDetailInfoPager.addOnPageChangeListener(new PageChangeListener());
        // false jumps to the first page without a scroll animation.
        multipleDetailInfoPager.setCurrentItem(0, false);
    }

    /**
     * Adds one crumb piece per company, the first as the root and the rest appended. Each
     * CrumbNode carries its list index so a click can select the pager page with the same index.
     */
    private void initMultipleCompanyTabView() {
        tabCrumbView = findViewById(R.id.tab_crumb_view);
        tabCrumbView.setVisibility(View.VISIBLE);
        TabCrumbView.CrumbNode node;
        for (int i = 0; i < companyInfoList.size(); i++) {
            if (i == 0) {
                node = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                tabCrumbView.setRootPiece(companyInfoList.get(i).getName(), node);
            } else {
                node = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                tabCrumbView.addPiece(companyInfoList.get(i).getName(), node);
            }
        }
        tabCrumbView.setOnPieceClickListener(new TabCrumbView.OnPieceClickListener() {
            @Override
            public void onPieceClick(Object crumb) {
                TabCrumbView.CrumbNode node = (TabCrumbView.CrumbNode) crumb;
                // The node id is the company's index, which equals the page index in
                // viewContainer.
                multipleDetailInfoPager.setCurrentItem(node.id, false);
            }
        });

        // Highlights the first tab to match the pager's starting page 0.
        setSelectedTabCrumbView(0);
    }

    /**
     * Adds one 48dp-high row per organization membership to the page's department container. Each
     * row opens the contacts members screen for the last entry of that membership's path.
     */
    private void initDepartmentView(List<OrganizationMemberInfo> organizationInfo, View view, final int index) {
        String path;
        List<OrganizationPathInfo> list = new ArrayList<>();
        LinearLayout layoutContainer = view.findViewById(R.id.layout_department_Info);
        for (int j = 0; j < organizationInfo.size(); j++) {
            View departmentView = getLayoutInflater().inflate(R.layout.rce_text_muti_company_list_item, null);
            layoutContainer.addView(departmentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rce_dimen_size_48)));
            // The last row hides its divider only when a duty name is present.
            if (j == organizationInfo.size() - 1
                    && !TextUtils.isEmpty(staffInfo.getDuty_name())) {
                departmentView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            list = organizationInfo.get(j).getPath();
            // Reset for each row, so a membership with an empty path routes with a null
            // organizationId rather than the previous row's id.
            path = null;
            if (list != null && list.size() > 0) {
                // 最后一项才是部门（如果存在的话）
                OrganizationPathInfo pathInfo = list.get(list.size() - 1);
                path = pathInfo.getId();
            }
            // Copied into a final local so each click listener captures its own row's id.
            final String type = path;
            departmentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("organizationId", type);
                    RouterManager.goRouter("/contacts/ContactsMembersActivity", bundle);
                }
            });
        }
    }

    @Override
    protected void displayViewByStaffInfo(StaffInfo staffInfo, View view) {
        super.displayViewByStaffInfo(staffInfo, view);
        if (staffInfo != null) {
            ListItemTextView enterpriseTextView = view.findViewById(R.id.liv_enterprise_name);
            enterpriseTextView.setTitle(TextUtils.isEmpty(staffInfo.getVchar_p3()) ? "" : staffInfo.getVchar_p3());
            TextView detail = (TextView) view.findViewById(R.id.detail);
            detail.setText(staffInfo.getDepart_name());
            detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Reads the staffInfo parameter, which shadows the field, so a newer server
                    // result routes with its own department id.
                    bundle.putString("organizationId", staffInfo.getDepart_id());
                    RouterManager.goRouter("/contacts/ContactsMembersActivity", bundle);
                }
            });
        }
    }


    /**
     * Rewrites a page's department row texts from the company's memberships, reading rows by child
     * index. The container must already hold at least as many rows as there are memberships, as
     * initDepartmentView adds them. A null customView falls back to the activity's own
     * layout_department_Info.
     */
    private void updateDepartmentInfo(String companyId,View customView, int index) {
        CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(companyId);
        List<OrganizationMemberInfo> organizationInfo = OrganizationTask.getInstance().getOrganizationInfoUnderCompany
                (staffInfo.getId(), companyInfo);
        if (organizationInfo != null && organizationInfo.size() > 0) {
            int count = organizationInfo.size();
            LinearLayout layoutContainer;
            if (customView != null) {
                layoutContainer = customView.findViewById(R.id.layout_department_Info);
            } else {
                layoutContainer = findViewById(R.id.layout_department_Info);
            }
            for (int i = 0; i < count; i++) {
                View departmentView = layoutContainer.getChildAt(i);
                TextView departmentTextView = (TextView) departmentView.findViewById(R.id.detail);
                OrganizationMemberInfo memberInfo = organizationInfo.get(i);
                List<OrganizationPathInfo> list = memberInfo.getPath();
                // A membership with no path shows the name of the company at index in
                // companyInfoList.
                if (organizationInfo == null || list == null || list.size() <= 0) {
                    if (companyInfoList.get(index) != null) {
                        departmentTextView.setText(companyInfoList.get(index).getName());
                    }
                    continue;
                }
                String text = "";
                // For a single entry equal to this company the text is that entry's name. When the
                // second entry is a normal company, a two-entry path shows that entry alone;
                // longer paths show only the last name if the company is independent, else "second
                // - last", e.g. [X, Sales Co, East] gives "Sales Co - East". Any other path of two
                // or more entries shows its last name; a single entry that is not this company
                // leaves the text empty.
                if (list.size() == 1 && list.get(0).getId().equals(companyInfoList.get(index).getId())) {
                    // 最后一项才是部门（如果存在的话）
                    text = list.get(list.size() - 1).getName();
                } else if (list.size() > 1) {
                    if (list.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                        if (list.size() == 2) {
                            text = list.get(1).getName();
                        } else {
                            CompanyInfo companyInfoFromDb = CompanyTask.getInstance()
                                    .getCompanyInfoFromDb(memberInfo.getPath().get(1).getId());
                            String departmentName;
                            if (companyInfoFromDb != null && companyInfoFromDb.getCompanyType() == CompanyType.INDEPENDENT) {
                                departmentName = list.get(memberInfo.getPath().size() - 1).getName();
                            } else {
                                departmentName = list.get(1).getName() + " - " + list.get(memberInfo.getPath()
                                        .size() - 1).getName();
                            }
                            text = departmentName;
                        }
                    } else {
                        // 最后一项才是部门（如果存在的话）
                        text = list.get(list.size() - 1).getName();
                    }
                }
                departmentTextView.setText(text);
            }
        }
    }

    /**
     * Marks the tab at selectIndex with the primary-color dot, normal text color and fake bold,
     * and resets every other tab. Each piece view is cast to a group with the dot at child 0 and
     * the title TextView at child 1, with one piece per company.
     */
    private void setSelectedTabCrumbView(int selectIndex) {
        ViewGroup childView;
        View point;
        TextView pieceTitleTextView;
        for (int j = 0; j < companyInfoList.size(); j++) {
            childView = (ViewGroup) tabCrumbView.getPieceView(j);
            point = childView.getChildAt(0);
            pieceTitleTextView = (TextView) childView.getChildAt(1);
            TextPaint tp = pieceTitleTextView.getPaint();
            if (j == selectIndex) {
                point.setBackgroundColor(getResources().getColor(R.color.color_primary));
                pieceTitleTextView.setTextColor(getResources().getColor(R.color.color_normal_text));
                tp.setFakeBoldText(true); //加粗
            } else {
                point.setBackgroundColor(getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));
                pieceTitleTextView.setTextColor(getResources().getColor(R.color.color_gray_text));
                tp.setFakeBoldText(false);//去掉加粗
            }
        }
    }

    /**
     * Serves pages straight from viewContainer. The page object is the View itself, so
     * isViewFromObject is an identity check, and destroyItem only detaches the view, which stays
     * in the list for reuse.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {


        @Override
        public int getCount() {
            return viewContainer.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainer.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default returns POSITION_UNCHANGED, so the pager does not rebuild pages on
            // notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        // 当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        // 当前页面被滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // 当新的页面被选中时调用
        @Override
        public void onPageSelected(int arg0) {
            // 设置标签小点选中状态
            setSelectedTabCrumbView(arg0);
            // Keeps the selected tab scrolled into view whether the page changed by swipe or by a
            // tab click.
            tabCrumbView.scrollToChildByPosition(arg0);
        }
    }

}
