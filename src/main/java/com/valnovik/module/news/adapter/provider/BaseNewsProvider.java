/*
 * Binds one news entry to a text row, showing its title, a source label, a "new" tag and a
 * creation time that is shorter the more recent it is. Tapping a row first fetches the current
 * user. On success it opens the entry's external link with a view intent, or, when there is none,
 * opens the sub-app detail page with the document id, type and user id. The isNewest flag is fixed
 * at construction and picks the source label. Image subclasses call convert through super, then
 * bind their images, and return their own layout and item view type.
 */
package com.valnovik.module.news.adapter.provider;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.news.R;
import com.valnovik.module.news.bean.NewsListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseNewsProvider extends BaseItemProvider<NewsListBean> {

    /**
     * When true the source label is the category name passed through getFromName; when false it is
     * the department name.
     */
    private final boolean isNewest;

    public BaseNewsProvider(boolean isNewest) {
        this.isNewest = isNewest;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_text_item;
    }

    @Override
    public void convert(BaseViewHolder helper, NewsListBean data) {
        helper.setText(R.id.tv_title, data.docSubject);
        helper.setText(R.id.tv_from, isNewest ? getFromName(data.seccategoryStr) : data.docdepartmentStr);
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Joins the date and time strings and parses them with the default pattern of
            // string2Millis.
            long timeStamp = TimeUtils.string2Millis(data.doccreatedate + " " + data.doccreatetime);
            Date date = new Date(timeStamp);
            // Formatting and re-parsing as yyyy-MM-dd cuts both dates to midnight, so the
            // difference counts calendar days; created yesterday at 23:50 and viewed at 00:10
            // gives one day and shows MM-dd, not HH:mm.
            Date date1 = formatter.parse(formatter.format(date));
            Date date3 = formatter.parse(formatter.format(new Date()));//当天日期
            long l1 = date1.getTime();//都转化为ms
            long l3 = date3.getTime();
            long day = 7 * 24 * 60 * 60 * 1000;
            boolean isNew = false;
            String doclastmoddate = data.doclastmoddate;
            // The tag is shown only when the last modification is within seven days of today's
            // midnight; 6 days ago is under 7 days and shows it, 7 days ago hides it, and an empty
            // date keeps it hidden.
            if (!TextUtils.isEmpty(doclastmoddate)) {
                long time = TimeUtils.string2Millis(doclastmoddate, "yyyy-MM-dd");
                isNew = l3 - time < day;
            }
            helper.setGone(R.id.tv_tag, !isNew);
            long differ = l3 - l1;//计算相差天数
            long dayAll = differ / (24 * 60 * 60 * 1000);//换算成天数
            SimpleDateFormat timeF = new SimpleDateFormat("HH:mm");
            // Zero days means the same calendar day; a future date gives a negative count and also
            // shows the clock time.
            if (dayAll < 1) { //表示为今天
                helper.setText(R.id.tv_time, timeF.format(date));
            } else {//表示为某天
                SimpleDateFormat yearF = new SimpleDateFormat("yyyy");
                String date2 = yearF.format(date);
                // The year strings are compared, so an entry from last December shows yyyy-MM-dd
                // even one day later.
                if (yearF.format(new Date()).equals(date2)) {//表示为今年
                    SimpleDateFormat dateF = new SimpleDateFormat("MM-dd");
                    helper.setText(R.id.tv_time, dateF.format(date));
                } else { //表示不为今年
                    SimpleDateFormat dateF = new SimpleDateFormat("yyyy-MM-dd");
                    helper.setText(R.id.tv_time, dateF.format(date));
                }
            }
        } catch (ParseException e) {
            // Both parse calls come before setGone, so on a parse failure this call leaves the tag
            // and time views unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Replaces three exact category names with shorter display names; any other value, null
     * included, is returned as it is.
     */
    private String getFromName(String fromName) {
        if ("资讯门户-集团动态".equals(fromName)) {
            return "集团动态";
        }
        if ("企业文化工作动态".equals(fromName)) {
            return "企业文化动态";
        }
        if ("科学至上-新闻中心".equals(fromName)) {
            return "深改动态";
        }
        return fromName;
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, NewsListBean data, int position) {
        super.onClick(helper, view, data, position);
        // Navigation runs only after the user lookup succeeds, even for external links, which do
        // not use the user.
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean user) {
                if (!TextUtils.isEmpty(data.docexternallinks)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.docexternallinks));
                    // The activity is started from the application context rather than an
                    // Activity, which requires this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                } else {
                    // These keys are the arguments the subscribeDetail sub-app receives; uid comes
                    // from the fetched user.
                    Map<String, Object> extras = new HashMap<>();
                    extras.put("docid", data.id);
                    extras.put("docType", data.docType);
                    extras.put("userId", user.uid);
                    ((SubAppService) ARouter.getInstance().build("/home/subApp").navigation()).openSubApp("subscribeDetail", extras);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, NewsListBean data, int position) {
        return super.onLongClick(helper, view, data, position);
    }

    @Override
    public int getItemViewType() {
        // The same type as TextNewsProvider.
        return NewsListBean.TYPE_TEXT;
    }
}
