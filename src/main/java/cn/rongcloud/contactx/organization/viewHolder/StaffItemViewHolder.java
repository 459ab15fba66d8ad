/*
 * Binds a staff row in the organization list. update records the member id, then subscribes to
 * UserTask's full-staff-info stream on the main thread and fills in the name, portrait, job and a
 * phone line. staffId is shared by update, both result handlers and the row click, and it lets
 * late results for an earlier binding be discarded. The dial icon reads the number back from the
 * phone text view and passes it to PhoneUtils.dial.
 */
package cn.rongcloud.contactx.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import com.blankj.utilcode.util.PhoneUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class StaffItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {

    private static final String TAG = "StaffItemViewHolder";

    protected ImageView portrait;
    protected TextView name;
    protected TextView tvStaffJob;
    protected TextView tvStaffPhone;
    protected ImageView ivStaffPhone;
    private OnStaffItemClickListener onStaffItemClickListener;
    private String staffId;

    public StaffItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.staff_portrait);
        name = itemView.findViewById(R.id.staff_name);
        tvStaffJob = itemView.findViewById(R.id.tv_staff_job);
        tvStaffPhone = itemView.findViewById(R.id.tv_staff_phone);
        ivStaffPhone = itemView.findViewById(R.id.iv_staff_phone);
        ivStaffPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from what tvStaffPhone displays (getShowMobile or getShowTel),
                // so the dial action uses the shown form; empty text means no number, and nothing
                // is dialed.
                String phone = tvStaffPhone.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.dial(phone);
                }
            }
        });
        itemView.setOnClickListener(this);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo memberInfo) {
        // Set before the request starts so both handlers can tell whether this holder was rebound
        // while the request was in flight.
        staffId = memberInfo.getId();
        UserTask.getInstance().getFullStaffInfo(memberInfo.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staff -> {
                    // memberInfo is captured by the lambda; if update has since been called for
                    // another member, staffId differs and this result is ignored.
                    if (!TextUtils.equals(staffId, memberInfo.getId())) {
                        return;
                    }
                    name.setText(staff.getName());
                    RceGlideManager.getInstance().loadPortrait(staff.getPortraitUrl(), portrait, R.drawable.rce_default_portrait);
                    tvStaffJob.setText(staff.getDuty_name());
                    // The mobile number wins over the landline; the landline is used only when the
                    // mobile is empty.
                    if (!TextUtils.isEmpty(staff.getMobile())) {
                        // For executives the number is still shown, but the dial icon is hidden.
                        ivStaffPhone.setVisibility(staff.isExecutive() ? View.GONE : View.VISIBLE);
                        tvStaffPhone.setText(staff.getShowMobile());
                    } else if (!TextUtils.isEmpty(staff.getTel())) {
                        ivStaffPhone.setVisibility(staff.isExecutive() ? View.GONE : View.VISIBLE);
                        tvStaffPhone.setText(staff.getShowTel());
                    } else {
                        // Cleared explicitly because a reused holder may still show the previous
                        // member's phone and icon.
                        tvStaffPhone.setText("");
                        ivStaffPhone.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // The same rebinding guard applies to errors, so a failed late request cannot
                    // blank a row that now shows someone else.
                    if (!TextUtils.equals(staffId, memberInfo.getId())) {
                        return;
                    }
                    // On failure the row falls back to the default portrait and empty texts,
                    // leaving nothing from an earlier binding.
                    portrait.setImageResource(R.drawable.rce_default_portrait);
                    name.setText("");
                    tvStaffJob.setText("");
                    tvStaffPhone.setText("");
                    ivStaffPhone.setVisibility(View.GONE);
                });
    }

    @Override
    public void onClick(View v) {
        // staffId is set synchronously in update, so a tap works even before the details have
        // loaded.
        if (onStaffItemClickListener != null && !TextUtils.isEmpty(staffId)) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        }
    }
}
