/*
 * Renders banner pages of leader schedule entries, where each page is a list of HomeLeaderBean
 * laid out vertically in one container. The first entry on a page becomes a header with its hddd
 * value, a fixed suffix and a start and end time. Each later entry becomes a child row showing
 * hdnr, hddd and the time range. Tapping a row fetches the current OA user info first, then opens
 * the LeadershipDetail sub app with the entry's id, its ld and the user's uid.
 */
package com.valnovik.module.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovik.http.business.bean.HomeLeaderBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.R;
import com.valnovik.module.home.subapp.SubAppManager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLeaderAdapter extends BaseBannerAdapter<List<HomeLeaderBean>> {

    @Override
    protected void bindData(BaseViewHolder<List<HomeLeaderBean>> holder, final List<HomeLeaderBean> data, int position, int pageSize) {
        LinearLayout linearLayout = holder.findViewById(R.id.lin_home_work_parent);
        // Banner holders are rebound for other pages, so old rows are cleared first; without this,
        // rows from earlier binds would pile up.
        linearLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View view;
            if (i == 0) {
                // Inflated with a null parent, so the container does not supply layout params to
                // the inflated root.
                view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_home_leader_top, null, false);
                TextView tv_leader_name = view.findViewById(R.id.tv_leader_name);
                TextView tv_leader_date = view.findViewById(R.id.tv_leader_date);
                // The header has no separator between start and end time beyond a space, while
                // child rows use a dash.
                tv_leader_name.setText(data.get(i).hddd + "的日程安排");
                tv_leader_date.setText(data.get(i).rckssj + " " + data.get(i).rcjssj);
            } else {
                view = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_home_leader_child, null, false);
                TextView tv_leader_title = view.findViewById(R.id.tv_title_leader);
                TextView tv_leader_area = view.findViewById(R.id.tv_area_leader);
                TextView tv_leader_time = view.findViewById(R.id.tv_time_leader);
                tv_leader_title.setText(data.get(i).hdnr);
                tv_leader_area.setText(data.get(i).hddd);
                tv_leader_time.setText(data.get(i).rckssj + "-" + data.get(i).rcjssj);
            }
            // The tag stores the index within this page so the click handler can find the matching
            // entry in data.
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // The entry is captured before the async user info call, so the callback still
                    // uses the tapped entry.
                    HomeLeaderBean leaderBean = data.get(pos);
                    OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                        @Override
                        public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                            Map<String,Object> mapData =new HashMap<>();
                            mapData.put("id",leaderBean.id);
                            mapData.put("ld",leaderBean.ld);
                            mapData.put("userid",oaUserInfoBean.uid);
                            SubAppManager.getInstance().openConfigSubApp("LeadershipDetail", mapData);
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    });
                }
            });
            linearLayout.addView(view);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_work;
    }
}
