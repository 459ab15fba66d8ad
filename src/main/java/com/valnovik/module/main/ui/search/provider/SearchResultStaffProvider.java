/*
 * Binds a staff search hit into a row with a portrait, a highlighted name, duty, active status,
 * mobile number, and company with department, and opens the staff detail screen on tap. The
 * constructor reads the current account and whether that user is an executive from LocalStoreUtils
 * once. Every convert call then uses both values to decide whether the chat button is enabled.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.StyledTextView;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

public class SearchResultStaffProvider extends SearchResultBaseProvider<SearchResultMultiBean> {
    /**
     * Compared with each hit's id, so the chat button is disabled on the current user's own row.
     */
    private final String account;
    private final boolean currentIsExecutive;

    public SearchResultStaffProvider(BaseViewModel baseViewModel) {
        super(baseViewModel);
        account = LocalStoreUtils.getCurrentAccount();
        currentIsExecutive = LocalStoreUtils.currentIsExecutive();
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_staff_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_staff_item;
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean bean) {
        if (!(bean.item instanceof ContactsSearchBean)) {
            return;
        }
        ContactsSearchBean searchBean = (ContactsSearchBean) bean.item;

        ImageView avatarView = holder.getView(R.id.iv_portrait);
        PortraitUtils.load(avatarView, searchBean.portrait_url);

        StyledTextView textView = holder.getView(R.id.tv_title);
        // matchName only checks that range holds a start and a length. match_type then decides
        // whether the name or the mobile gets the highlight, and range [3, 4] marks characters 3
        // up to 7.
        boolean matchName = null != searchBean.range && searchBean.range.size() >= 2;
        if (matchName && "name".equals(searchBean.match_type)) {
            int start = searchBean.range.get(0);
            int end = searchBean.range.get(1);
            end = start + end;
            textView.setTextAndStyle(searchBean.name, start, end);

        } else {
            textView.setText(searchBean.name);

        }

        // 岗位
        holder.setText(R.id.tv_duty, searchBean.duty_name);

        // The status label is hidden for active staff and shown for inactive ones.
        holder.setGone(R.id.tv_chat_active_status, searchBean.isActive());

        // 联系方式
        StyledTextView mobileTv = holder.getView(R.id.tv_mobile);
        // When there is no mobile, both the number and the call icon are hidden.
        if (!TextUtils.isEmpty(searchBean.mobile)) {
            mobileTv.setVisibility(View.VISIBLE);
            if (matchName && "mobile".equals(searchBean.match_type)) {
                int start = searchBean.range.get(0);
                int end = searchBean.range.get(1);
                end = start + end;
                mobileTv.setTextAndStyle(searchBean.mobile, start, end);

            } else {
                mobileTv.setText(searchBean.mobile);

            }
            holder.setVisible(R.id.iv_call, !TextUtils.isEmpty(searchBean.mobile));

        } else {
            mobileTv.setVisibility(View.GONE);
            holder.setVisible(R.id.iv_call, false);

        }

        // 单位 | 部门
        String text = StringUtils.join(" | ", searchBean.company_name, searchBean.department_name);
        holder.setText(R.id.tv_company_and_department, text);
        // Chat is enabled only when the hit is active, has a non-null id and is not the current
        // account, and only when it is not an executive unless the current user is one too.
        holder.setEnabled(R.id.iv_chat, !(!searchBean.isActive() || (searchBean.is_executive && !currentIsExecutive) || searchBean.id == null || searchBean.id.equals(account)));
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean bean, int position) {
        if (!(bean.item instanceof ContactsSearchBean)) {
            return;
        }
        ContactsSearchBean searchBean = (ContactsSearchBean) bean.item;
        // Staff detail opens with the hit's user id under Const.USER_ID and its department id
        // under "departmentId".
        final Bundle bundle = new Bundle();
        bundle.putString(Const.USER_ID, searchBean.id);
        bundle.putString("departmentId", searchBean.department_id);
        RouterManager.goActivity(context, StaffDetailActivity.class, bundle);
    }

}
