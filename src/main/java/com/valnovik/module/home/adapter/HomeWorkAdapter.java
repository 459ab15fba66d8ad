/*
 * Fills each banner page with a stack of pending-work rows from a list of HomeWorkBean. Each row
 * shows a bracketed system name with the title, the creator and a relative receive time. A marker
 * appears when the task can only be handled on PC. Tapping a row opens an OA task detail sub-app
 * or an H5 sub-app for other systems. The click handler reads the marker's visibility to decide
 * whether to block the tap with a toast.
 */
package com.valnovik.module.home.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.http.business.bean.HomeWorkBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.subapp.WorkSubAppManager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkAdapter extends BaseBannerAdapter<List<HomeWorkBean>> {

    @Override
    protected void bindData(BaseViewHolder<List<HomeWorkBean>> holder, List<HomeWorkBean> homeWorkBeans, int position, int pageSize) {
        LinearLayout linearLayout = holder.findViewById(R.id.lin_home_work_parent);
        // The container is cleared first because the page holder may be rebound with a different
        // page.
        linearLayout.removeAllViews();
        for (HomeWorkBean bean : homeWorkBeans) {
            View view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_home_work_child, null, false);

            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvTime = view.findViewById(R.id.tv_time);
            TextView tvPcTag = view.findViewById(R.id.tv_pc_tag);

            // && binds tighter than ||, so the PC marker is hidden when both flags are true or
            // when strTaskSrc does not contain "OA". An OA task lacking either flag shows it.
            if (bean.couldProcessWorkflow && bean.isAvailableNode || !bean.strTaskSrc.contains("OA")) {
                tvPcTag.setVisibility(View.GONE);
            } else {
                tvPcTag.setVisibility(View.VISIBLE);
            }

            tvTitle.setText("[" + bean.sysName + "]" + bean.Title);
            tvName.setText(bean.creatorName);
            String receiveTime = bean.receiveTime;
            // Time text is set only when receiveTime has both a 'T' and a ':'; otherwise the label
            // keeps its layout default.
            if (!TextUtils.isEmpty(receiveTime) && receiveTime.contains("T") && receiveTime.contains(":")) {
                String date = receiveTime.split("T")[1];
                // The number of colon parts after the 'T' picks the parser: three (HH:mm:ss) use
                // the default TimeUtils pattern, and two use yyyy-MM-dd HH:mm. Any other count
                // leaves millis at 0.
                String[] split = date.split(":");
                long millis = 0;
                if (split.length == 3) {
                    millis = TimeUtils.string2Millis(receiveTime.replace("T", " "));
                } else if (split.length == 2) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    millis = TimeUtils.string2Millis(receiveTime.replace("T", " "), format);
                }
                // A receive time at most 600,000 ms (ten minutes) ago, or later than now, shows
                // the just-now label.
                if (System.currentTimeMillis() - millis <= 10 * 60 * 1000) {
                    tvTime.setText("刚刚");
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = new Date(millis);
                    SimpleDateFormat format1 = null;
                    try {
                        Date date2 = format.parse(format.format(date1));
                        Date date3 = format.parse(format.format(new Date()));
                        // Days between the two midnights: 0 gives the today label with HH:mm, and
                        // 1 gives the yesterday label with HH:mm. Larger values show MM-dd HH:mm
                        // within the current year and yyyy-MM-dd HH:mm for earlier years. For
                        // example, a task received three days ago in the same year shows MM-dd
                        // HH:mm.
                        long days = (date3.getTime() - date2.getTime()) / (1000 * 60 * 60 * 24);
                        if (days < 1) {
                            format1 = new SimpleDateFormat("HH:mm");
                            String timeInterval = format1.format(date1);
                            tvTime.setText("今天 " + timeInterval);
                        } else if (days == 1) {
                            format1 = new SimpleDateFormat("HH:mm");
                            String timeInterval = format1.format(date1);
                            tvTime.setText("昨天 " + timeInterval);
                        } else {
                            format = new SimpleDateFormat("yyyy");
                            String dString = format.format(date1);
                            if (format.format(new Date()).equals(dString)) {
                                format1 = new SimpleDateFormat("MM-dd HH:mm");
                                String timeInterval = format1.format(date1);
                                tvTime.setText(timeInterval);
                            } else {
                                format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String timeInterval = format1.format(date1);
                                tvTime.setText(timeInterval);
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Global debouncing drops rapid repeat taps, so one task is not opened several times.
            ClickUtils.applyGlobalDebouncing(view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blocks apply only while the PC marker is visible. A missing workflow
                    // permission is reported before an unavailable node, and each has its own
                    // toast.
                    if (tvPcTag.getVisibility() == View.VISIBLE && !bean.couldProcessWorkflow) {
                        ToastUtils.showShort(R.string.home_work_pc_process);
                        return;
                    }
                    if (tvPcTag.getVisibility() == View.VISIBLE && !bean.isAvailableNode) {
                        ToastUtils.showShort(R.string.home_work_pc_node);
                        return;
                    }
                    String systemCode = bean.sysCode;
                    // OA tasks open the native TaskDetail sub-app with the workflow identifiers.
                    // Any other system opens the H5 variant with mobileURL, sysCode and
                    // strTaskSrc. Only MDMS also adds taskid.
                    if (TextUtils.equals(systemCode, "OA")) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("requestid", bean.requestid);
                        map.put("workflowid", bean.workflowid);
                        map.put("dbczzid", bean.dbczzid);
                        map.put("currentNodeId", bean.currentNodeId);
                        WorkSubAppManager.getInstance().openWorkSubApp("TaskDetail", bean.Title, map);
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        if (TextUtils.equals(bean.sysCode, "MDMS")) {
                            map.put("taskid", bean.taskid);
                        }
                        map.put("strTaskSrc", bean.strTaskSrc);
                        String sysUrl = bean.mobileURL;
                        WorkSubAppManager.getInstance().openWorkH5SubApp("TaskDetail", bean.Title, sysUrl, systemCode, map);
                    }
                }
            });
            linearLayout.addView(view);
        }
    }

    @Override
    public int getLayoutId(int i) {
        // Every page uses the same container layout.
        return R.layout.item_home_work;
    }
}
