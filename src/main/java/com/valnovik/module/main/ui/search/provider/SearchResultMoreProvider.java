/*
 * Renders a "search more" row with an icon, a localized prompt and the quoted keyword, and on tap
 * opens a sub-app that receives the keyword. The sub-app service is looked up once through ARouter
 * when the provider is built, and every click reuses it.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.SubAppService;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMoreBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import java.util.HashMap;
import java.util.Map;

public class SearchResultMoreProvider extends SearchResultBaseProvider<SearchResultMultiBean> {

    private SubAppService subAppService;

    public SearchResultMoreProvider(BaseViewModel baseViewModel) {
        super(baseViewModel);
        // Resolved from the "/home/subApp" route; onItemClick calls through this field, so it is
        // set before any row can be tapped.
        subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_more_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_more_item;
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean data) {
        if (!(data.item instanceof SearchResultMoreBean)) {
            return;
        }

        SearchResultMoreBean searchResultMoreBean = (SearchResultMoreBean) data.item;

        holder.setImageResource(R.id.iv_icon, searchResultMoreBean.iconResId);

        String keyword = searchResultMoreBean.keyword;
        // 改变关键词显示颜色
        SpannableString spannableString = null;
        // A null or empty keyword leaves spannableString null, so the row shows the prompt alone
        // with no quotes. Otherwise the whole keyword is colored with a fixed color.
        if (!TextUtils.isEmpty(keyword)) {
            spannableString = new SpannableString(keyword);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF026FFE")), 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        TextView tv_title = holder.getView(R.id.tv_content);
        String content = context.getString(searchResultMoreBean.contentResId);
        tv_title.setText(content);

        // Appends the colored keyword in quotes after the prompt, so prompt P and keyword abc read
        // as P"abc" with only abc colored.
        if (null != spannableString) {
            tv_title.append("\"");
            tv_title.append(spannableString);
            tv_title.append("\"");
        }
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof SearchResultMoreBean)) {
            return;
        }
        SearchResultMoreBean searchResultMoreBean = (SearchResultMoreBean) data.item;
        // The keyword goes to the sub-app under the "keyword" key, along with the bean's sub-app
        // id.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword",searchResultMoreBean.keyword);
        subAppService.openSubApp(searchResultMoreBean.subAppId,map);
    }

}
