/*
 * Staff search for the multi-pick screen. Each row gets a check icon drawn from PickManager's
 * status for that staff id, and a tap flips the pick through PickManager. The row-type swap, the
 * icon drawing and the toggle are static, so the staff sub-search of the position search can share
 * them.
 */
package cn.rongcloud.picker.search;

import android.content.Context;
import android.widget.ImageView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.modules.StaffSearchModule;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

/**
 * 选人页的联系人搜索：结果行带勾选框（状态取自 PickManager），点击勾选或取消勾选该联系人。
 */
public class CheckableStaffSearchModule extends StaffSearchModule {

    @Override
    public int getItemViewType(SearchStaffInfo item, int position) {
        // The view type is a layout resource id, so changing the type changes the row layout.
        return checkableViewType(super.getItemViewType(item, position));
    }

    @Override
    protected void bind(SearchItemViewHolder holder, SearchStaffInfo item) {
        super.bind(holder, item);
        bindCheckStatus(holder, item);
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackProvider, SearchStaffInfo resultItem) {
        toggleCheck(resultItem);
    }

    /**
     * 普通结果行换成带勾选框的行，加载提示行不变。
     */
    static int checkableViewType(int viewType) {
        // Example: rce_searchx_item_result becomes rce_searchx_item_checkable_result, and any
        // other type comes back unchanged.
        return viewType == R.layout.rce_searchx_item_result ? R.layout.rce_searchx_item_checkable_result : viewType;
    }

    static void bindCheckStatus(SearchItemViewHolder holder, SearchStaffInfo item) {
        // The row must use the checkable layout; on any other layout findViewById finds no
        // check_iv and returns null.
        ImageView checkImageView = holder.itemView.findViewById(R.id.check_iv);
        CheckStatus status = PickManager.getInstance().getStaffCheckStatus(item.getId());
        // The alpha is set on every bind because holders are reused. A DISABLED row gets half
        // alpha together with the empty box from the else branch.
        checkImageView.setImageAlpha(status == CheckStatus.DISABLED ? 128 : 255);
        if (status == CheckStatus.CHECKED) {
            checkImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
        } else if (status == CheckStatus.UN_CHECKABLE) {
            checkImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
        } else {
            // UN_CHECKED, DISABLED, PART_CHECKED and PART_UNCHECKABLE all end up here with an
            // empty box.
            checkImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
        }
    }

    /**
     * 不可操作（UN_CHECKABLE、DISABLED）的联系人点击无效；列表随 PickManager 的勾选通知刷新。
     */
    static void toggleCheck(SearchStaffInfo item) {
        CheckStatus status = PickManager.getInstance().getStaffCheckStatus(item.getId());
        // Only the two changeable states act. Example: UN_CHECKED calls checkStaff(id, true) and
        // CHECKED calls checkStaff(id, false).
        if (status == CheckStatus.CHECKED || status == CheckStatus.UN_CHECKED) {
            PickManager.getInstance().checkStaff(item.getId(), status == CheckStatus.UN_CHECKED);
        }
    }
}
