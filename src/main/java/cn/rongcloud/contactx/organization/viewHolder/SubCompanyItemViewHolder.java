package cn.rongcloud.contactx.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

/**
 * Sub-company row, filled from the organization looked up by id; a tap opens the sub-company.
 */
public class SubCompanyItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {

    protected ImageView portrait;
    protected TextView name;
    protected TextView desc;
    private OrganizationMemberInfo company;
    private BaseOrgMemberInfo boundInfo;
    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;

    public SubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.depart_portrait);
        name = itemView.findViewById(R.id.depart_name);
        desc = itemView.findViewById(R.id.depart_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo memberInfo) {
        boundInfo = memberInfo;
        OrganizationTask.getInstance().getOrganizationInfo(memberInfo.getId(), new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo info) {
                if (info == null || boundInfo != memberInfo) {
                    return;
                }
                company = info;
                RceGlideManager.getInstance().loadPortrait(info.getPortraitUrl(), portrait, R.drawable.contact_depart_header);
                name.setText(info.getName());
                int count = info.getMemberCount();
                desc.setText(String.format(itemView.getContext().getString(count <= 1 ? R.string.rce_member_count : R.string.rce_member_count_plural), count));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (onSubCompanyItemClickListener != null && company != null) {
            onSubCompanyItemClickListener.onSubCompanyItemClick(company.getId(), company.getName());
        }
    }
}
