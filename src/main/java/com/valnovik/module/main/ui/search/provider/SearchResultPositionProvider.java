/*
 * Displays a job-position search hit with a fixed category icon and its name, with the matched
 * part highlighted. On tap it opens the member search screen for that position name.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.os.Bundle;

import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.contacts.ContactsDutySearchBean;
import com.valnovik.module.contacts.ui.ContactsMemberSearchActivity;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

public class SearchResultPositionProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    public SearchResultPositionProvider(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean data) {
        if (!(data.item instanceof ContactsDutySearchBean)) {
            return;
        }
        ContactsDutySearchBean searchBean = (ContactsDutySearchBean) data.item;

        StyledTextView textView = holder.getView(R.id.rce_title);
        // range is a start index plus a length, turned into an end index here, so range [0, 4]
        // highlights the first four characters. Unlike the staff and organization rows, no match
        // type is checked.
        if (null != searchBean.range && searchBean.range.size() >= 2) {
            int start = searchBean.range.get(0);
            int end = searchBean.range.get(1);
            end = start + end;
            textView.setTextAndStyle(searchBean.name, start, end);
        } else {
            textView.setText(searchBean.name);
        }
        // Every position row uses the same category drawable instead of a loaded portrait.
        holder.setImageResource(R.id.rce_portrait,R.drawable.rce_search_category_position);
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof ContactsDutySearchBean)) {
            return;
        }
        ContactsDutySearchBean searchBean = (ContactsDutySearchBean) data.item;

        // Member search opens with the position name as its keyword, and with titleMode and
        // searchMode both set to 1.
        Bundle bundle = new Bundle();
        bundle.putInt("titleMode",1);
        bundle.putInt("searchMode",1);
        bundle.putString("keyword",searchBean.name);
        RouterManager.goActivity(context, ContactsMemberSearchActivity.class,bundle);
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_position_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_position_item;
    }
}
