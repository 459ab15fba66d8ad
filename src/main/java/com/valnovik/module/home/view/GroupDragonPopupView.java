/*
 * Shows a centered guide popup that dims the host Activity window to 70% alpha while it is open
 * and restores full alpha once it closes. The public constructor inflates the layout and then
 * builds a second, inner instance through the private constructor. That inner popup is the one
 * actually shown, checked and dismissed, so initView must run before initPopupView. Static helpers
 * read and write a flag under a fixed key in the "GroupDragon" store.
 */
package com.valnovik.module.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.R;

/**
 *弹窗, 群龙操作指导
 *
 */
public class GroupDragonPopupView extends PopupWindow {

    private Context context;
    View contentView;
    private TextView tvComplete;
    private static final String GroupDragonKey = "GroupDragonPopupSign";
    private PopupWindow popupView;
    public GroupDragonPopupListener groupDragonPopupListener;

    /**
     * Only used by initPopupView, to create the inner popup that carries the inflated content.
     */
    private GroupDragonPopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public GroupDragonPopupView(Context context, GroupDragonPopupListener groupDragonPopupListener) {
        this.context = context;
        this.groupDragonPopupListener = groupDragonPopupListener;
        initView();
        initPopupView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.home_group_dragon_popup_layout, null);
        tvComplete = contentView.findViewById(R.id.tv_group_dragon_complete);
        // The listener runs before dismissal, and dismissing fires the dismiss listener, which
        // restores the window alpha to 1.
        tvComplete.setOnClickListener( v -> {
            if (groupDragonPopupListener != null) {
                groupDragonPopupListener.onComplete();
            }
            popupView.dismiss();
        });
    }

    private void initPopupView() {
        popupView = new GroupDragonPopupView(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // Focusable is passed as true to the constructor but then turned off, and outside touches
        // are ignored, so the popup closes only through the complete button or an explicit
        // dismiss.
        popupView.setFocusable(false);
        popupView.setOutsideTouchable(false);
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowParam(1f);
            }
        });
    }

    public void showPopup() {
        if (popupView == null) {
            return;
        }
        // The content view is passed as the anchor only to supply a window token; placement comes
        // from Gravity.CENTER with zero offsets.
        popupView.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        setWindowParam(0.7f);
    }

    public boolean isShow() {
        return popupView == null ? false : popupView.isShowing();
    }

    /**
     * Needs the context to be an Activity, because the cast fails for any other Context. The value
     * replaces the alpha of the whole window: 0.7 dims it and 1 restores it.
     */
    private void setWindowParam(float i) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = i;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setGroupDragonPopupListener(GroupDragonPopupListener groupDragonPopupListener) {
        this.groupDragonPopupListener = groupDragonPopupListener;
    }

    public interface GroupDragonPopupListener {
        void onComplete();
    }

    public static boolean isShowGroupDragonPopup() {
        MMKVUtils.decodeBool("GroupDragon", GroupDragonKey);
        return false;
    }

    /**
     * Stores the flag under the fixed popup key, in the same store the read helper uses.
     */
    public static void setGroupDragonSign(boolean isShow) {
        MMKVUtils.encode("GroupDragon", GroupDragonKey, isShow);
    }

}
