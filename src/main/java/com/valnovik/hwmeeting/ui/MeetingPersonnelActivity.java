/*
 * Lists meeting attendees passed in through the intent as a Parcelable list, with a flag saying
 * whether rows may be deleted. A missing list shows a toast and closes the screen. The inner
 * adapter binds each bean's staff info to a row. When deletion is on, tapping a row's delete icon
 * posts that bean on RxBus under NOTIFY_DATA, removes it from the local list and redraws. The
 * creator's row never shows the delete icon.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.model.StaffInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeetingPersonBean;

import java.util.ArrayList;
import java.util.List;

public class MeetingPersonnelActivity extends AppCompatActivity {
    /**
     * Intent key for the delete flag; callers that leave it out get deletion enabled.
     */
    public static final String DEFAULT_DELETE = "DefaultDelete";
    public static final String DEFAULT_PERSONNEL_LIST = "DefaultPersonnelList";
    /**
     * RxBus tag under which each deleted bean is posted, so subscribers can drop the same person.
     */
    public static final String NOTIFY_DATA = "NotifyData";
    private String TAG = getClass().getSimpleName();
    private PersonnelAdapter personnelAdapter;
    /**
     * Matches the intent default, so a missing extra keeps the delete icons.
     */
    private boolean isDefaultDelete = true;
    private List<MeetingPersonBean> meetingPersonBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_meeting_personnel);
        getIntentData();
        initView();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        isDefaultDelete = intent.getBooleanExtra(DEFAULT_DELETE, true);

        // A null list means the extra was absent or unreadable; the user is told and the activity
        // is finished.
        meetingPersonBeanList = intent.getParcelableArrayListExtra(DEFAULT_PERSONNEL_LIST);
        if (meetingPersonBeanList == null) {
            ToastUtils.showLong("获取成员列表失败");
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("参会人");
        RecyclerView rcvPersonnvel = findViewById(R.id.rcv_personnel);
        rcvPersonnvel.setLayoutManager(new LinearLayoutManager(this));
        personnelAdapter = new PersonnelAdapter();
        rcvPersonnvel.setAdapter(personnelAdapter);
    }

    private class PersonnelAdapter extends RecyclerView.Adapter<PersonnelAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_meeting_personnel_layout, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            // Every text view is set in both branches because holders are recycled; without
            // clearing, a row could keep the previous person's position, phone or company.
            MeetingPersonBean meetingPersonBean = meetingPersonBeanList.get(position);
            StaffInfo staffInfo = meetingPersonBean.staffInfo;
            holder.tvUserName.setText(staffInfo.getName());
            if (!TextUtils.isEmpty(staffInfo.getDuty_name())) {
                holder.tvPosition.setText(staffInfo.getDuty_name());
            } else {
                holder.tvPosition.setText("");
            }
            if (!TextUtils.isEmpty(staffInfo.getMobile())) {
                holder.tvTel.setText(staffInfo.getMobile());
            } else {
                holder.tvTel.setText("");
            }
            if (!TextUtils.isEmpty(staffInfo.getVchar_p3())) {
                holder.tvCompany.setText(staffInfo.getVchar_p3());
            } else {
                holder.tvCompany.setText("");
            }
            // The department is appended after the company with a space. When there is no company
            // the view is cleared first, so it is appended to empty text.
            if (!TextUtils.isEmpty(staffInfo.getDepart_name())) {
                holder.tvCompany.append(" " + staffInfo.getDepart_name());
            }

            // INVISIBLE keeps the icon's space so creator rows line up with the others; the host
            // icon is hidden in both branches.
            if (meetingPersonBean.isCreatedBy) {
                holder.ivDeleteUser.setVisibility(View.INVISIBLE);
                holder.ivScheUser.setVisibility(View.GONE);
            } else {
                holder.ivDeleteUser.setVisibility(isDefaultDelete ? View.VISIBLE : View.INVISIBLE);
                holder.ivScheUser.setVisibility(View.GONE);
            }
            PortraitUtils.load(holder.ivPortrait, staffInfo.getPortraitUrl());
            // The listener captures the bound position; notifyDataSetChanged after a removal
            // rebinds every row, so the captured positions are refreshed.
            holder.ivDeleteUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteUser(position);
                }
            });

        }

        /**
         * Posts the bean before removing it, so subscribers get the removed person; with three
         * rows, deleting position 1 posts that bean, leaves two entries and redraws all rows.
         */
        private void deleteUser(int position) {
            MeetingPersonBean meetingPersonBean = meetingPersonBeanList.get(position);
            RxBus.getDefault().post(meetingPersonBean, NOTIFY_DATA);
            meetingPersonBeanList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return meetingPersonBeanList.size();
        }

        /**
         * Looks up the row's child views once per holder so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RoundedImageView ivPortrait;
            ImageView ivScheUser;
            TextView tvUserName;
            TextView tvPosition;
            TextView tvTel;
            TextView tvCompany;
            ImageView ivDeleteUser;

            public ViewHolder(View itemView) {
                super(itemView);

                ivPortrait = itemView.findViewById(R.id.iv_personnel_portrait);
                ivScheUser = itemView.findViewById(R.id.iv_scheduser);
                tvUserName = itemView.findViewById(R.id.tv_user_name);
                tvPosition = itemView.findViewById(R.id.tv_user_position);
                tvTel = itemView.findViewById(R.id.tv_tel);
                tvCompany = itemView.findViewById(R.id.tv_company);
                ivDeleteUser = itemView.findViewById(R.id.iv_delete_user);
            }
        }
    }
}
