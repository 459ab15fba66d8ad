/*
 * Fills each banner page with one title row for every notice in its list. Tapping a row fetches
 * the OA user info and then opens the notice's external link, or opens the subscribeDetail sub-app
 * with the document id, document type and user id.
 */
package com.valnovik.module.home.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.R;
import com.valnovik.module.news.bean.NewsListBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNoticeListAdapter extends BaseBannerAdapter<List<NewsListBean>> {

    @Override
    protected void bindData(BaseViewHolder<List<NewsListBean>> holder, List<NewsListBean> newsList, int position, int pageSize) {
        LinearLayout linearLayout = holder.findViewById(R.id.lin_home_news_parent);
        // The reused page container is emptied before its rows are rebuilt, so rows from an
        // earlier page do not pile up.
        linearLayout.removeAllViews();

        for (int i = 0; i < newsList.size(); i++) {
            NewsListBean bean = newsList.get(i);
            View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_notice_text_layout, null, false);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(bean.docSubject);
            // The row's index is stored as its tag so that the click handler can find the matching
            // id and docType in newsList.
            view.setTag(i);
            view.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                // The uid from the user-info call is needed for the sub-app parameters; a failed
                // call ends in the empty onFail, and nothing opens.
                OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                    @Override
                    public void onSuccess(OAUserInfoBean data) {
                        if (!TextUtils.isEmpty(bean.docexternallinks)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.docexternallinks));
                            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                            // application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Utils.getApp().startActivity(intent);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("docid", newsList.get(tag).id);
                            map.put("docType", newsList.get(tag).docType);
                            map.put("userId", data.uid);
                            SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                            subAppService.openSubApp("subscribeDetail", map);
                        }
                    }

                    @Override
                    public void onFail(String err) {
                    }
                });
            });
            linearLayout.addView(view);
        }
    }

    @Override
    public int getLayoutId(int i) {
        // All pages share one container layout.
        return R.layout.item_home_news;
    }
}
