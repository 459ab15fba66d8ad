/*
 * Shows an organization search hit as a row with a portrait, a highlighted name and its ancestor
 * path, and handles taps on it. In single or multi pick mode a tap posts the matched
 * ContactsSearchBean on the default EventBus. Otherwise the tap opens that organization's member
 * list.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.module.contacts.ui.ContactsMembersActivity;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import org.greenrobot.eventbus.EventBus;

public class SearchResultOrganizationProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    public SearchResultOrganizationProvider(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof ContactsSearchBean)) {
            return;
        }
        ContactsSearchBean bean = (ContactsSearchBean) data.item;

        if (isMultiPick || isSinglePick) {
            EventBus.getDefault().post(bean);
        } else {
            // The member list gets the organization id and has hideSearch set to true.
            final Bundle bundle = new Bundle();
            bundle.putString("organizationId", bean.id);
            bundle.putBoolean("hideSearch", true);
            RouterManager.goActivity(context, ContactsMembersActivity.class, bundle);
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_organization_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_organization_item;
    }

    @Override
    public void convert(BaseViewHolder helper, SearchResultMultiBean bean) {
        if (!(bean.item instanceof ContactsSearchBean)) {
            return;
        }
        ContactsSearchBean item = (ContactsSearchBean) bean.item;

        ImageView imageView = helper.getView(R.id.rce_portrait);
        RceGlideManager.getInstance().loadPortrait(item.portrait_url, imageView, R.drawable.contact_depart_header);

        StyledTextView titleTextView = helper.getView(R.id.rce_title);

        // range holds a start index and a length, not an end, so range [2, 3] highlights
        // characters 2 up to 5 of the name. The highlight is applied only when the match type is
        // "name"; any other type shows plain text.
        if (null != item.range && item.range.size() >= 2 && "name".equals(item.match_type)) {
            int start = item.range.get(0);
            int end = item.range.get(1);
            end = start + end;
            titleTextView.setTextAndStyle(item.getName(), start, end);
        } else {
            titleTextView.setText(item.getName());
        }

        TextView detailTextView = helper.getView(R.id.rce_detail);
        // A null path hides the detail line. Otherwise the path names are joined with ">" and the
        // trailing separator is dropped, so path A, B builds "A>B>" and shows "A>B". An empty path
        // leaves the line visible but empty.
        if (null != item.path) {
            detailTextView.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            for (ContactsSearchBean.PathBean pathBean : item.path) {
                stringBuilder.append(pathBean.name);
                stringBuilder.append(">");
            }
            if (stringBuilder.length() > 1) {
                detailTextView.setText(stringBuilder.substring(0, stringBuilder.length() - 1));
            } else {
                detailTextView.setText(stringBuilder.toString());
            }
        } else {
            detailTextView.setVisibility(View.GONE);
        }
    }

}
