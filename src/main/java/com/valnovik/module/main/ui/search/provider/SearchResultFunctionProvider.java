/*
 * Renders and opens function search results, which come in two kinds chosen by the bean's type.
 * Type 1 rows take their portrait URL and name from the bean itself and open a conversation when
 * tapped. Every other type reads its icon and name from the attached WorkbenchList and opens it as
 * a sub-app. Both kinds highlight the keyword in the title the same way.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;

import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultFunctionBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

public class SearchResultFunctionProvider extends SearchResultBaseProvider<SearchResultMultiBean> {


    public SearchResultFunctionProvider(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean multiBean) {
        if (!(multiBean.item instanceof SearchResultFunctionBean))
            return;
        SearchResultFunctionBean data = (SearchResultFunctionBean) multiBean.item;
        RoundedImageView portrait = holder.getView(R.id.function_portrait);
        String name = null;
        // Type 1 uses the bean's own fields, while any other type needs workbenchList to be
        // present.
        if (data.type == 1) {

            Glide.with(portrait).load(data.portraitUrl).into(portrait);
            name = data.name;
        } else {

            WorkbenchList workbenchList = data.workbenchList;
            Glide.with(portrait).load(workbenchList.iconUrl).into(portrait);

          name= workbenchList.name;
        }
        StyledTextView titleStyledTextView = holder.getView(R.id.function_title);
        // The keyword field is ketWord. A match from index 2 to 4 is styled from 2 up to 5,
        // because the end is moved one past the last matched index.
        SearchUtils.Range nameRange = SearchUtils.rangeOfKeyword(name, data.ketWord);
        if (nameRange != null) {
            titleStyledTextView.setTextAndStyle(name, nameRange.getStart(), nameRange.getEnd() + 1);
        } else {
            titleStyledTextView.setText(name);
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_function_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_function_item;
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof SearchResultFunctionBean))
            return;
        SearchResultFunctionBean item = (SearchResultFunctionBean) data.item;

        if (item.type == 1) {

            // conversationType holds an ordinal that indexes ConversationType.values(), so it must
            // stay within that array's bounds.
            RouteUtils.routeToConversationActivity(context,
                    Conversation.ConversationType.values()[item.conversationType],
                    item.targetId);
        } else {
            WorkbenchList workbenchList = item.workbenchList;
            // Opening is handed entirely to SubAppManager, using the same WorkbenchList the row
            // displayed.
            SubAppManager.getInstance().openSubApp(workbenchList);
        }
    }
}
