/*
 * Binds one picked-staff row and forwards a tap on its delete area to the listener, with the bound
 * staff id. The holder keeps the last bound StaffInfo, so the click handler, set once in the
 * constructor, acts on whatever staff the row shows at the time of the tap.
 */
package cn.rongcloud.picker.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.organization.PickedStaffListAdapter;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * A picked staff member with a button that takes them out of the pick.
 */
public class PickedStaffItemViewHolder extends BaseItemViewHolder<StaffInfo> {
    private final ImageView portrait;
    private final TextView name;
    private StaffInfo staffInfo;

    public PickedStaffItemViewHolder(View itemView, PickedStaffListAdapter.OnRemoveStaffButtonClickListener listener) {
        super(itemView);
        portrait = itemView.findViewById(R.id.staff_portrait);
        name = itemView.findViewById(R.id.staff_name);
        itemView.findViewById(R.id.tag_delete_container).setOnClickListener(v -> {
            // A null listener, or a tap before the first bind, does nothing.
            if (listener != null && staffInfo != null) {
                listener.onRemoveStaffButtonClick(staffInfo.getId());
            }
        });
    }

    @Override
    public void update(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
        // A non-empty contact alias is shown in place of the name.
        name.setText(TextUtils.isEmpty(staffInfo.getContactAlias()) ? staffInfo.getName() : staffInfo.getContactAlias());
        // When there is no portrait URL, the staff id is passed to loadPortrait instead;
        // rce_default_portrait is the placeholder.
        RceGlideManager.getInstance().loadPortrait(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? staffInfo.getId() : staffInfo.getPortraitUrl(),
                portrait, R.drawable.rce_default_portrait);
    }
}
