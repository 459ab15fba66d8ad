/*
 * Binds a starred-contact staff record into a selectable list row and reports taps on it. update
 * fills the title, portrait, duty and a company/department line, and enables or dims the row
 * according to IAM.granted. onClick then sends the bound staff id, isToCheck() and the adapter
 * position to the OnCheckStaffItemListener given through setCheckStaffListener. update must run
 * before a click arrives, because onClick reads the staffInfo it stores.
 */
package cn.rongcloud.picker.portal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.IAM;

/**
 * 星标联系人员工条目 ViewHolder
 */
public class CheckableStarContactItemViewHolder extends CheckableItemViewHolder<StaffInfo> implements View.OnClickListener {
    protected ImageView portraitImageView;
    protected TextView titleTextView;
    private TextView tvDuty;
    private TextView tvCompanyAndDepartment;
    private OnCheckStaffItemListener checkStaffListener;
    private StaffInfo staffInfo;

    public CheckableStarContactItemViewHolder(@NonNull View itemView) {
        super(itemView);
        portraitImageView = itemView.findViewById(R.id.rce_portrait);
        titleTextView = itemView.findViewById(R.id.rce_title);
        tvDuty = itemView.findViewById(R.id.tv_duty);
        tvCompanyAndDepartment = itemView.findViewById(R.id.tv_company_and_department);
        // The check icon and the whole row share one handler, so tapping either one reports the
        // same event.
        checkStatusImageView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    @Override
    public void update(StaffInfo staffInfo, CheckStatus checkStatus) {
        super.update(staffInfo, checkStatus);
        // Kept so that onClick reports the id of the record this row currently shows, even after
        // the holder is reused for another position.
        this.staffInfo = staffInfo;
        String portraitUrl = staffInfo.getPortraitUrl();
        // A non-empty contact alias takes priority over the staff name.
        if (TextUtils.isEmpty(staffInfo.getContactAlias())) {
            titleTextView.setText(staffInfo.getName());
        } else {
            titleTextView.setText(staffInfo.getContactAlias());
        }
        // With no portrait URL, the portrait is loaded by staff id instead; both paths use the
        // default portrait drawable.
        if (TextUtils.isEmpty(portraitUrl)) {
            RceGlideManager.getInstance().loadPortrait(staffInfo.getId(), portraitImageView, R.drawable.rce_default_portrait);
        } else {
            RceGlideManager.getInstance().loadPortrait(portraitUrl, portraitImageView, R.drawable.rce_default_portrait);
        }
        if (IAM.granted(staffInfo.getId(), staffInfo.isExecutive())) {
            portraitImageView.setImageAlpha(255);
            titleTextView.setAlpha(1f);
            itemView.setClickable(true);
            checkStatusImageView.setClickable(true);
        } else {
            // Rows that are not granted drop to half opacity (128 of 255, 0.5 for the title) and
            // stop taking clicks, so onClick never fires for them.
            portraitImageView.setImageAlpha(128);
            titleTextView.setAlpha(0.5f);
            itemView.setClickable(false);
            checkStatusImageView.setClickable(false);
        }
        tvDuty.setText(staffInfo.getDuty_name());

        String company = staffInfo.getVchar_p3();
        String department = staffInfo.getDepart_name();

        // For example, company "A" and department "B" show as "A | B". If only one is set, that
        // one is shown alone.
        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(department)) {
            tvCompanyAndDepartment.setVisibility(View.VISIBLE);
            tvCompanyAndDepartment.setText(String.format("%s | %s", company, department));
        } else if (!TextUtils.isEmpty(company)) {
            tvCompanyAndDepartment.setVisibility(View.VISIBLE);
            tvCompanyAndDepartment.setText(company);
        } else if (!TextUtils.isEmpty(department)) {
            tvCompanyAndDepartment.setVisibility(View.VISIBLE);
            tvCompanyAndDepartment.setText(department);
        } else {
            // GONE, not INVISIBLE, so an empty line takes up no space in the row.
            tvCompanyAndDepartment.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        if (checkStaffListener != null) checkStaffListener.onCheckStaff(staffInfo.getId(), isToCheck(), getAdapterPosition());
    }
}
