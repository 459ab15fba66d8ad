/*
 * Shows a bottom popup whose layout holds an image (a drawable loaded through Glide) and an "open"
 * button, and tells a listener when the popup's flow is over. The object built by the public
 * constructor is never shown itself: it inflates the layout, sizes the image, wires the button,
 * then builds a second instance through the private constructor and shows that one. showPopup
 * displays the inner popup and sets the host window's alpha to 0.7, and any dismissal sets it back
 * to 1.0. The context must be an Activity, because setWindowParam casts it to one.
 */
package com.valnovik.module.home.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.module.home.R;

public class UpSlidePopupView extends PopupWindow implements View.OnClickListener {
    private String TAG = UpSlidePopupView.class.getSimpleName();
    private Context context;
    private View contentView;
    /**
     * The inner popup that is actually displayed; it stays null when inflation returned no view,
     * and showPopup and isShow test for that.
     */
    private UpSlidePopupView popupView;
    private IUpSlidePopupViewListener iUpSlidePopupViewListener;

    public UpSlidePopupView(Context context, IUpSlidePopupViewListener iUpSlidePopupViewListener) {
        super(context);
        this.context = context;
        this.iUpSlidePopupViewListener = iUpSlidePopupViewListener;
        initView();
    }


    /**
     * Used only by setPopupView; it skips initView, so the inner instance has no popupView or
     * listener of its own.
     */
    private UpSlidePopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.up_slide_popup_layout, null);

        setPopupViewHolder();
        if (contentView == null) return;
        setPopupView();
    }

    private void setPopupViewHolder() {
        PopupViewHolder popupViewHolder = new PopupViewHolder(contentView);
        // The image is as wide as the screen less 45 dp on each side, and 0.59 of that tall; e.g.
        // with a 1080 px screen and dp2px giving 135 px, the width is 1080 - 270 = 810 and the
        // height is (int)(810 * 0.59) = 477.
        int popupWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 45) * 2;
        ViewGroup.LayoutParams layoutParams = popupViewHolder.ivUpSlideGif.getLayoutParams();
        layoutParams.width = popupWidth;
        layoutParams.height = (int) (popupWidth * 0.59);
        popupViewHolder.ivUpSlideGif.setLayoutParams(layoutParams);
        Glide.with(context).load(R.drawable.tab_bar).into(popupViewHolder.ivUpSlideGif);
        popupViewHolder.tvOpen.setOnClickListener(this);
    }

    private void setPopupView() {
        // Full width and content height, so the popup spans the screen horizontally.
        popupView                                           = new UpSlidePopupView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable is set to true in the constructor and turned off here.
        popupView.setFocusable(false);
        popupView.setOutsideTouchable(false);
        popupView.setAnimationStyle(R.style.anim_popup_bottom);
        // Every dismissal, whether from the button or not, runs this and puts the window alpha
        // back to 1.0.
        popupView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowParam(1.0f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the open button is registered with this listener, in setPopupViewHolder.
        if (v.getId() == R.id.tv_open_new) {
            finishPopup();
        }
    }

    public void showPopup() {
        // When no popup could be built, the listener is told at once so the caller's flow carries
        // on.
        if (null == popupView) {
            iUpSlidePopupViewListener.onCompleted();
            return;
        }

        // With BOTTOM gravity the y value of 160 lifts the popup 160 px above the bottom edge.
        popupView.showAtLocation(contentView, Gravity.BOTTOM, 0, 160);
        setWindowParam(0.7f);
    }

    public boolean isShow(){
        if (null == popupView) {
            return false;
        }
        return popupView.isShowing();
    }

    /**
     * Dismissing first runs the dismiss listener, which restores the alpha, and only then is
     * onCompleted called.
     */
    private void finishPopup() {
        if (null == popupView) return;
        popupView.dismiss();
        iUpSlidePopupViewListener.onCompleted();
    }

    public class PopupViewHolder {
        public TextView tvOpen;
        public ImageView ivUpSlideGif;

        public PopupViewHolder(View view) {
            tvOpen = view.findViewById(R.id.tv_open_new);
            ivUpSlideGif = view.findViewById(R.id.iv_up_slide_gif);
        }
    }

    /**
     * Changes the alpha of the whole Activity window: 0.7 while the popup is shown, 1.0 after it
     * is dismissed.
     */
    private void setWindowParam(float param) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = param;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * onCompleted is called when no popup could be built and when the open button is tapped; other
     * dismissals do not call it.
     */
    public interface IUpSlidePopupViewListener {
        void onCompleted();
    }
}
