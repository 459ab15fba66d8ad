/*
 * Shows a panel at the top of the screen: a voice_assistant drawable loaded by Glide, above a
 * continue button. The constructor inflates the layout, sizes the image and wires the button. It
 * then builds a second, private DropDownPopupView around the same content view, and that inner
 * window is the one shown and dismissed; the outer object only holds it. showPopup dims the host
 * Activity window to 0.7 alpha and the dismiss listener restores 1. The listener's onCompleted
 * fires when showing is impossible, or after the continue button closes the panel.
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
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.module.home.R;

public class DropDownPopupView extends PopupWindow implements View.OnClickListener {

    private String TAG = DropDownPopupView.class.getSimpleName();

    private View contentView;
    private Context context;
    /**
     * Inner window built by setPopupView. It stays null until then, and every show, isShow and
     * dismiss call goes through it.
     */
    private DropDownPopupView popupView;

    private PopupConfigBean popupConfigBean;
    private String popupType;

    private IDropDownPopupViewListener iDropDownPopupViewListener;

    public DropDownPopupView(Context context, IDropDownPopupViewListener iDropDownPopupViewListener) {
        super(context);
        this.context = context;
        this.iDropDownPopupViewListener = iDropDownPopupViewListener;
        initView();
    }

    /**
     * Used only by setPopupView, to build the inner window with an explicit content view, size and
     * focus flag.
     */
    private DropDownPopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private void initView(){
        contentView = LayoutInflater.from(context).inflate(com.valnovik.module.home.R.layout.drop_down_popup_layout, null);
        setPopupViewHolder();
        if (contentView == null) return;
        setPopupView();
    }

    private void setPopupViewHolder(){
        PopupViewHolder popupViewHolder = new PopupViewHolder(contentView);

        // The image spans the screen width less a 45 dp margin on each side, and its height is
        // 0.59 of that width. A 1080 px screen at density 3 gives 1080 - 2*135 = 810 px wide and
        // (int)(810*0.59) = 477 px high.
        int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 45) * 2;
        ViewGroup.LayoutParams layoutParams = popupViewHolder.ivDropDownGif.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int)(width * 0.59);
        popupViewHolder.ivDropDownGif.setLayoutParams(layoutParams);

        Glide.with(context)
                .load(R.drawable.voice_assistant)
                .into(popupViewHolder.ivDropDownGif);
        // The continue button is the only view wired to onClick.
        popupViewHolder.tvContinue.setOnClickListener(this);
    }

    private void setPopupView(){
        // The width matches the parent so the panel spans the screen. The constructor's
        // focusable=true is turned off right after, and outside touches are off too, so in this
        // code the panel closes only through the continue button.
        popupView = new DropDownPopupView(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupView.setFocusable(false);
        popupView.setOutsideTouchable(false);
        popupView.setAnimationStyle(R.style.anim_popup_top);
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowParam(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_continue_explore) {	// 继续探索
            finishPopup();
        }
    }

    public void showPopup() {
        // Falls back to onCompleted when there is no context, the Activity is finishing, or no
        // inner window exists, so the caller still gets its completion signal.
        if (context == null
                || (context instanceof Activity && ((Activity) context).isFinishing())
                || popupView == null){
            iDropDownPopupViewListener.onCompleted();
            return;
        }
        // Anchored to the top gravity with a 130 px vertical offset; the Activity behind is then
        // dimmed.
        popupView.showAtLocation(contentView, Gravity.TOP, 0, 130);
        setWindowParam(0.7f);
    }

    public boolean isShow() {
        return popupView == null ? false : popupView.isShowing();
    }

    /**
     * onCompleted is sent only when an inner window exists to dismiss.
     */
    private void finishPopup() {
        if (popupView != null){
            popupView.dismiss();
            iDropDownPopupViewListener.onCompleted();
        }
    }

    /**
     * Sets the host window's alpha: 0.7 while shown and 1 on dismiss. The context must be an
     * Activity for the cast to work.
     */
    private void setWindowParam(float i) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = i;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface IDropDownPopupViewListener{
        void onCompleted();
    }

    public class PopupViewHolder {
        public TextView tvContinue;
        public ImageView ivDropDownGif;

        public PopupViewHolder(View view) {
            tvContinue = view.findViewById(com.valnovik.module.home.R.id.tv_continue_explore);
            ivDropDownGif = view.findViewById(R.id.iv_drop_down_gif);
        }
    }
}
