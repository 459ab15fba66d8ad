package com.huawei.hwmconf.presentation.view;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import java.util.List;

/**
 * Stand-in for the meeting SDK's InMeetingView (vendor AAR, not served): the meeting screen as
 * its helpers see it; the stand-in's InMeetingActivity implements it.
 */
public interface InMeetingView {
    Activity getActivity();

    void setRecordingView();

    void showToast(String text, int duration, int gravity);

    Dialog showTitleDialog(String title, String content, String cancelText, ButtonParams.OnDialogButtonClick cancelListener,
                           String okText, ButtonParams.OnDialogButtonClick okListener);

    Dialog showAlertDialog(String title, String content, String okText, int gravity, ButtonParams.OnDialogButtonClick okListener);

    void showPopupLayout(PopupDialogStyle style, List<PopWindowItem> items, PopupDialogItemCallBack callBack);

    void clickLeaveConf();

    void goRouteParticipantActivity();
}
