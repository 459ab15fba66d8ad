/*
 * Fills each banner page with a vertical stack of news rows built from one list of NewsListBean.
 * Each row's layout depends on its type, and each row shows a pinned marker, a recent tag, the
 * title and a date label. Tapping a row first fetches the OA user info. The callback then opens
 * the news item's external link, or passes the document id, document type and user id to the
 * subscribeDetail sub-app through the ARouter SubAppService. getLayoutId gives the page container
 * that bindData fills.
 */
package com.valnovik.module.home.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.R;
import com.valnovik.module.news.bean.NewsListBean;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeNewsListAdapter extends BaseBannerAdapter<List<NewsListBean>> {

    @Override
    protected void bindData(BaseViewHolder<List<NewsListBean>> holder, List<NewsListBean> newsList, int position, int pageSize) {
        LinearLayout linearLayout = holder.findViewById(R.id.lin_home_news_parent);
        // The page holder can be reused for another page, so rows from an earlier bind are removed
        // before the rows are rebuilt.
        linearLayout.removeAllViews();

        // A single yyyy-MM-dd formatter serves every row, both to parse modification dates and to
        // cut a time down to local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < newsList.size(); i++) {
            NewsListBean bean = newsList.get(i);
            View view;
            // Type 0 uses the text-only layout; any other value uses the single-image layout and
            // loads the first entry of images with Glide.
            if (bean.type == 0) {
                view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.home_news_text_item, null, false);
            } else {
                view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.home_news_text_single_image_item, null, false);
                ImageView ivIcon = view.findViewById(R.id.iv_image);
                Glide.with(ivIcon).load(bean.images.get(0)).into(ivIcon);
            }

            TextView tvNewsTop = view.findViewById(R.id.tv_news_top);
            TextView tvTag = view.findViewById(R.id.tv_tag);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvFrom = view.findViewById(R.id.tv_from);
            TextView tvTime = view.findViewById(R.id.tv_time);


            try {
                // The pinned marker shows only when istop is exactly "1"; null, empty or any other
                // value hides it.
                if (!TextUtils.isEmpty(bean.istop) && bean.istop.equals("1")) {
                    tvNewsTop.setVisibility(View.VISIBLE);
                } else {
                    tvNewsTop.setVisibility(View.GONE);
                }
                // true when the last modification lies within the past seven days
                boolean isExp = false;
                String doclastmoddate = bean.doclastmoddate;
                if (!TextUtils.isEmpty(doclastmoddate)) {
                    long millis = TimeUtils.string2Millis(doclastmoddate, simpleDateFormat);
                    // Formatting and then parsing with the date-only pattern drops the clock time,
                    // so the comparison runs from the start of today. A modification six days back
                    // gives 518,400,000 ms, which is below 604,800,000, so the tag shows; exactly
                    // seven days back is not below and hides it.
                    Date date1 = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                    isExp = date1.getTime() - millis < 7 * 24 * 60 * 60 * 1000;
                }
                if (isExp) {
                    tvTag.setVisibility(View.VISIBLE);
                } else {
                    tvTag.setVisibility(View.GONE);
                }
                String dateTime = bean.doccreatedate + " " + bean.doccreatetime;
                // Creation date and time are joined with a space and parsed with the default
                // pattern of TimeUtils.
                long millis = TimeUtils.string2Millis(dateTime);
                Date date = new Date(millis);
                Date date1 = simpleDateFormat.parse(simpleDateFormat.format(date));
                Date date2 = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
                // Whole days between the midnight of the creation day and the midnight of today.
                // If days is below 1 (today, or a later date) the label is HH:mm. Otherwise a
                // creation in the current calendar year shows MM-dd, and an earlier year shows the
                // full date. For example, a row created yesterday at 23:50 gives days = 1 and in
                // the same year shows MM-dd.
                long days = (date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24);
                SimpleDateFormat format;
                if (days < 1) {
                    format = new SimpleDateFormat("HH:mm");
                    String timeInterval = format.format(date);
                    tvTime.setText(timeInterval);
                } else {
                    format = new SimpleDateFormat("yyyy");
                    String d2 = format.format(date);
                    if (format.format(new Date()).equals(d2)) {
                        format = new SimpleDateFormat("MM-dd");
                        String timeInterval = format.format(date);
                        tvTime.setText(timeInterval);
                    } else {
                        format = new SimpleDateFormat("yyyy-MM-dd");
                        String timeInterval = format.format(date);
                        tvTime.setText(timeInterval);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tvTitle.setText(bean.docSubject);
            // The row index is kept as the view tag; the click handler reads it back to look up
            // the id and docType in newsList.
            view.setTag(i);
            view.setOnClickListener(v -> {
                int tag = (int) v.getTag();
                // The user info is fetched on every tap because its uid goes into the sub-app
                // parameters; onFail does nothing, so a failed fetch opens nothing.
                OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                    @Override
                    public void onSuccess(OAUserInfoBean data) {
                        if (!TextUtils.isEmpty(bean.docexternallinks)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.docexternallinks));
                            // The activity is started from the application context rather than an
                            // Activity, which is why FLAG_ACTIVITY_NEW_TASK is added.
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
        // Every page uses the same container layout, whatever its index.
        return R.layout.item_home_news;
    }
}
