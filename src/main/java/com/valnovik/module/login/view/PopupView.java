/*
 * Shows a bottom-anchored privacy consent sheet over an Activity and reports back through
 * IPopupViewListener. The public constructor inflates the layout, wires each clickable view to
 * onClick and builds a second, inner PopupView, which is the window that is actually shown and
 * dismissed. showPopup, isShow and finishPopup all act on that inner window (the popupView field),
 * not on this instance. Two images act as the consent checkbox, and while ivCancel is visible the
 * box counts as unticked. Agreeing with the box ticked stores PRIVACY_STATUS, dismisses the sheet
 * and calls onCompleted, while cancelling dismisses it and finishes the host Activity.
 */
package com.valnovik.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.module.login.R;

/**
 * 隐私政策弹窗
 */
public class PopupView extends PopupWindow implements View.OnClickListener {

    // 类名
    private String TAG = PopupView.class.getSimpleName();
    private Context context;
    /**
     * Inner window built in setPopupView; it stays null when the layout did not inflate, which
     * showPopup, isShow and finishPopup check before using it.
     */
    private PopupWindow popupView;
    private IPopupViewListener iPopupViewListener;
    private View contentView;
    private PopupViewHolder popupViewHolder;
    private PopupConfigBean popupConfigBean;
    private String popupType;

    public interface IPopupViewListener {
        void goLink(String privacyUrl, String userAgreementUrl);

        void onCompleted();
    }

    /**
     * The context is cast to Activity in onClick and setWindowParam, so it must be an Activity; a
     * plain Context fails with ClassCastException once the sheet is shown or cancelled.
     */
    public PopupView(Context context, IPopupViewListener listener) {
        super(context);
        this.context = context;
        this.iPopupViewListener = listener;
        initView();
    }

    /**
     * Used only by setPopupView, to create the inner window around the inflated layout.
     */
    private PopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * 初始化View
     */
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_privacy_popup, null);
        setPopupViewHolder();
        // Without a content view no inner window is created, so showPopup goes straight to
        // onCompleted.
        if (null == contentView) {
            return;
        }
        setPopupView();
    }

    // 设置ViewHolder
    private void setPopupViewHolder() {
        popupViewHolder = new PopupViewHolder(contentView);
        popupViewHolder.ivAgree.setOnClickListener(this);
        popupViewHolder.ivCancel.setOnClickListener(this);
        popupViewHolder.tvAgree.setOnClickListener(this);
        popupViewHolder.tvCancel.setOnClickListener(this);
        popupViewHolder.llRead.setOnClickListener(this);
        popupViewHolder.tvPrivacy.setOnClickListener(this);
    }

    // 创建一个PopupWindow
    private void setPopupView() {
        // The window is created focusable, then focus and outside touches are switched off below,
        // so tapping outside does not dismiss the sheet.
        popupView = new PopupView(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupView.setBackgroundDrawable(context.getDrawable(R.drawable.shape_popup_privacy));
        popupView.setFocusable(false);
        popupView.setOutsideTouchable(false);
        popupView.setAnimationStyle(R.style.anim_popup_bottom);
        // Restores full window opacity after any dismissal, undoing the 0.7 dim applied in
        // showPopup.
        popupView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowParam(1.0f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Declining dismisses the sheet, which fires onCompleted, and then closes the host
        // Activity.
        if (id == R.id.tv_privacy_cancel) {
            finishPopup();
            ((Activity) context).finish();
        } else if (id == R.id.tv_privacy) {
            goLinkUrl();
        } else if (id == R.id.iv_cancel) {
            // ivCancel and ivAgree are toggled as a pair so only one shows at a time; ivCancel
            // visible means unticked.
            popupViewHolder.ivCancel.setVisibility(View.GONE);
            popupViewHolder.ivAgree.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_agree) {
            popupViewHolder.ivAgree.setVisibility(View.GONE);
            popupViewHolder.ivCancel.setVisibility(View.VISIBLE);
        } else if (id == R.id.ll_privacy_read) {
            // Tapping the read row flips the same pair, so it acts like tapping whichever image is
            // showing.
            if (popupViewHolder.ivCancel.getVisibility() == View.VISIBLE) {
                popupViewHolder.ivAgree.setVisibility(View.VISIBLE);
                popupViewHolder.ivCancel.setVisibility(View.GONE);
            } else {
                popupViewHolder.ivCancel.setVisibility(View.VISIBLE);
                popupViewHolder.ivAgree.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_privacy_agree) {
            // Agree is refused with a toast while the box is unticked; only when it is ticked is
            // the consent flag persisted before closing.
            if (popupViewHolder.ivCancel.getVisibility() == View.VISIBLE) {
                ToastUtils.showShort(R.string.privacy_toast);
            } else {
                SPUtil.setParam(context, "PRIVACY_STATUS", true);
                finishPopup();
            }
        }
    }


    public class PopupViewHolder {
        public TextView tvPrivacy, tvCancel, tvAgree;
        public ImageView ivAgree, ivCancel;
        public LinearLayout llRead;

        public PopupViewHolder(View contentView) {
            tvPrivacy = (TextView) contentView.findViewById(R.id.tv_privacy);
            ivCancel = (ImageView) contentView.findViewById(R.id.iv_cancel);
            ivAgree = (ImageView) contentView.findViewById(R.id.iv_agree);
            tvCancel = (TextView) contentView.findViewById(R.id.tv_privacy_cancel);
            tvAgree = (TextView) contentView.findViewById(R.id.tv_privacy_agree);
            llRead = (LinearLayout) contentView.findViewById(R.id.ll_privacy_read);
        }
    }


    // 打开隐私政策页面
    private void goLinkUrl() {
        // Opens the policy page in whichever app handles ACTION_VIEW for this URI.
        Uri uri = Uri.parse("https://privacy.example/privacy-policy.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    // 展示PopupWindow
    public void showPopup() {
        // With no inner window there is nothing to show, so the listener is told at once that this
        // step is complete.
        if (null == popupView) {
            iPopupViewListener.onCompleted();
            return;
        }
        // 在指定位置显示PopupViewWindow
        popupView.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Dims the Activity window to 70% opacity behind the sheet; the dismiss listener sets it
        // back to 1.0.
        setWindowParam(0.7f);
    }

    // 判断是否显示
    public boolean isShow() {
        if (null == popupView) {
            return false;
        }
        return popupView.isShowing();
    }

    // 关闭PopupWindow
    private void finishPopup() {
        // onCompleted fires only when an inner window exists, so a failed inflation never reports
        // completion from here.
        if (null != popupView) {
            popupView.dismiss();
            iPopupViewListener.onCompleted();
        }
    }

    /**
     * 设置背景透明度
     */
    private void setWindowParam(float alpha) {
        // Changes the alpha of the whole host window: the attributes are read, modified and
        // written back with setAttributes.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

}
