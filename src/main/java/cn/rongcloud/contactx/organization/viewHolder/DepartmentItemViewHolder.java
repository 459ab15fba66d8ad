/*
 * Binds a department row in the organization list. Each update asks OrganizationTask for the
 * department's details. When the reply arrives on the UI thread, the holder fills in the portrait,
 * the name and a member-count line worded singular or plural, and keeps the department for clicks.
 * boundInfo guards against a late reply overwriting a holder that has since been rebound to
 * another item.
 */
package cn.rongcloud.contactx.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.DepartmentInfo;

public class DepartmentItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {

    protected ImageView portrait;
    protected TextView name;
    protected TextView desc;
    private DepartmentInfo department;
    /**
     * Identity of the item most recently passed to update; the callback compares against it by
     * reference.
     */
    private BaseOrgMemberInfo boundInfo;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    public DepartmentItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.depart_portrait);
        name = itemView.findViewById(R.id.depart_name);
        desc = itemView.findViewById(R.id.depart_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Override
    public void update(BaseOrgMemberInfo departInfo) {
        final BaseOrgMemberInfo requested = departInfo;
        boundInfo = requested;
        OrganizationTask.getInstance().getDepartmentInfo(departInfo.getId(), new SimpleResultCallback<DepartmentInfo>() {
            @Override
            public void onSuccessOnUiThread(DepartmentInfo departInfo) {
                // A reference check, not equals: if update ran again before this reply came back,
                // the row now shows another item and this stale reply is dropped.
                if (boundInfo != requested) {
                    return;
                }
                department = departInfo;
                RceGlideManager.getInstance().loadPortrait(departInfo.getPortraitUrl(), portrait, R.drawable.contact_depart_header);
                name.setText(departInfo.getName());
                // Counts 0 and 1 use the singular format string and every other count uses the
                // plural one, e.g. 1 gives rce_member_count and 5 gives rce_member_count_plural.
                if (departInfo.getMemberCount() == 0 || departInfo.getMemberCount() == 1) {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), departInfo.getMemberCount()));
                } else {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), departInfo.getMemberCount()));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // department stays null until the first lookup succeeds, so taps made before then are
        // ignored.
        if (onOrganizationItemClickListener != null && department != null) {
            onOrganizationItemClickListener.onDepartItemClick(department.getId(), department.getName());
        }
    }

}
