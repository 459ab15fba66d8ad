package com.huawei.hwmcommonui.ui.popup.dialog.popuplayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

/**
 * Stand-in for the meeting SDK's PopupDialogItemCallBack (vendor AAR, not served).
 */
public interface PopupDialogItemCallBack {
    void onItemClick(PopWindowItem item, int position);
}
