/*
 * Builds a centered, non-focusable popup from popup_layout and a PopupConfigBean. The constructor
 * inflates the layout, loads the image, wires the clicks and creates an inner PopupWindow that
 * does the actual showing. showPopup makes the host Activity window 0.7 alpha, and any dismissal
 * restores it to 1.0. Clicks on the image or on the see text pass the configured link to the
 * listener. The cancel icon dismisses the popup and reports completion through onCompleted.
 */
package com.valnovik.openapibusiness.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valnovik.openapibusiness.R;
import com.valnovik.openapibusiness.bean.PopupConfigBean;
import com.valnovik.openapibusiness.listener.IPopupViewListener;

public class PopupView extends PopupWindow implements View.OnClickListener {

    private String TAG = PopupView.class.getSimpleName();
    private Context context;
    /**
     * The inner window that is shown and dismissed; this class never shows the outer PopupView
     * itself.
     */
    private PopupWindow popupView;
    private View contentView;
    private PopupConfigBean popupConfigBean;
    private String popupType;
    private IPopupViewListener iPopupViewListener;

    /**
     * context must be an Activity, because setWindowParam casts it to one.
     */
    public PopupView(Context context, PopupConfigBean popupConfigBean, IPopupViewListener iPopupViewListener) {
        super(context);
        this.context = context;
        this.popupConfigBean = popupConfigBean;
        popupType = popupConfigBean.popupType;
        this.iPopupViewListener = iPopupViewListener;
        initView();
    }


    /**
     * Used only by setPopupView to wrap the inflated content in the inner window.
     */
    private PopupView(View contentView, int width, int height, boolean focusable){
        super(contentView, width, height, focusable);
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_layout,null);

        setPopupViewHolder();
        // With no content the inner window is never created, so showPopup just calls onCompleted.
        if(contentView == null){
            return;
        }
        setPopupView();
    }


    private void setPopupViewHolder() {
        PopupViewHolder popupViewHolder = new PopupViewHolder(contentView);

        Glide.with(context).load(popupConfigBean.imageUrl).into(popupViewHolder.ivBirthDayImage);
        // The see text is visible only when popupType equals POPUP_TYPE_HAVE. Its click listener
        // is set either way.
        if(popupConfigBean.popupType.equals(PopupType.POPUP_TYPE_HAVE)){
            popupViewHolder.tvSee.setVisibility(View.VISIBLE);
        }else{
            popupViewHolder.tvSee.setVisibility(View.GONE);
        }
        popupViewHolder.tvSee.setOnClickListener(this);
        popupViewHolder.ivCancel.setOnClickListener(this);
        popupViewHolder.ivBirthDayImage.setOnClickListener(this);
    }

    private void setPopupView() {
        popupView = new PopupView(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        // 设置PopupWindow不获取焦点
        popupView.setFocusable(false);
        // 设置PopWindow不能响应外部点击事件
        popupView.setOutsideTouchable(false);
        // 关闭时恢复背景透明度
        popupView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.7 alpha from showPopup, whatever caused the dismissal.
                setWindowParam(1.0f);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_popup_cancel){
            finishPopup();
        }else if(id == R.id.tv_popup_see){
            goLinkUrl();
        }else if(id == R.id.popup_birthday_image){
            goLinkUrl();
        }
    }


    /**
     * 跳转链接
     */
    private void goLinkUrl() {
        String linkType = popupConfigBean.linkType;
        String linkUrl = popupConfigBean.linkUrl;
        // Does nothing when the URL is null or empty, or when linkType is LINK_TYPE_NONE.
        // Otherwise the listener performs the navigation, and the popup stays open.
        if(linkUrl != null && !TextUtils.isEmpty(linkUrl.toString())){
            if(linkType.equals(PopupType.LINK_TYPE_NONE)){
                return;
            }
            iPopupViewListener.goLink(linkUrl.toString(), linkType);
        }

    }

    public void showPopup(){

        // A missing inner window counts as finished, so the listener is still told to continue.
        if(popupView == null){
            iPopupViewListener.onCompleted();
            return;
        }

        popupView.showAtLocation(contentView , Gravity.CENTER,0,0);
        setWindowParam(0.7f);
    }

    public boolean isShow(){
        if(popupView== null){
            return false;
        }else{
            return popupView.isShowing();
        }
    }


    /**
     * dismiss runs the dismiss listener, which resets alpha, before onCompleted is called.
     */
    private void finishPopup(){
        if(popupView != null ){
            popupView.dismiss();
            iPopupViewListener.onCompleted();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    private void setWindowParam(float bgAlpha){
        // Changes the alpha of the whole Activity window: 1.0 is opaque, and 0.7 makes it partly
        // transparent behind the popup.
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)context).getWindow().setAttributes(lp);
    }


}
