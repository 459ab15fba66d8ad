/*
 * Builds and shows a centered popup from a PopupConfigBean: a remote image, an optional action
 * button and a close icon, with a birthday variant. The public constructor inflates the layout,
 * picks the birthday or other image view and starts a Glide load. When that load ends it reveals
 * the close icon and sizes the image. The constructor also builds a private inner PopupView around
 * the same content view, which is the one shown and dismissed. showPopup decides whether to show
 * at all: a birthday config appears only on the stored date and once per calendar year. The
 * listener gets goLink for image or button taps, and onCompleted when the popup closes or is
 * skipped.
 */
package com.valnovik.module.home.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.constant.PopupType;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PopupView extends PopupWindow implements View.OnClickListener {

    private String TAG = PopupView.class.getSimpleName();

    private View contentView;
    private Context context;
    /**
     * Inner window created by setPopupView; isShow, showPopup and finishPopup all act on it.
     */
    private PopupView popupView;

    private PopupConfigBean popupConfigBean;
    private String popupType;

    private IPopupViewListener iPopupViewListener;

    public PopupView(Context context, PopupConfigBean popupConfigBean, IPopupViewListener iPopupViewListener) {
        super(context);
        this.context = context;
        this.popupConfigBean = popupConfigBean;
        // The config is dereferenced here, so a null config throws.
        this.popupType = popupConfigBean.popupType;
        this.iPopupViewListener = iPopupViewListener;
        initView();
    }

    private PopupView(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private void initView(){
        contentView = LayoutInflater.from(context).inflate(com.valnovik.module.home.R.layout.popup_layout, null);
        setPopupViewHolder();
        if (contentView == null) return;
        setPopupView();
    }

    private void setPopupViewHolder(){
        PopupViewHolder popupViewHolder = new PopupViewHolder(contentView);
        ImageView imageView;
        // Exactly one of the two image views is made visible and becomes the Glide target. The
        // birthday view is chosen when configId equals "birthday".
        if (isBirthDayPopup()) {
            popupViewHolder.ivBirthDayImage.setVisibility(View.VISIBLE);
            popupViewHolder.ivOtherImage.setVisibility(View.GONE);
            imageView = popupViewHolder.ivBirthDayImage;
        } else {
            popupViewHolder.ivOtherImage.setVisibility(View.VISIBLE);
            popupViewHolder.ivBirthDayImage.setVisibility(View.GONE);
            imageView = popupViewHolder.ivOtherImage;
        }

        // The action button appears only for POPUP_TYPE_HAVE configs with non-empty button text.
        if (popupConfigBean.popupType.equals(PopupType.POPUP_TYPE_HAVE)
                && !TextUtils.isEmpty(popupConfigBean.buttonContent)){
            popupViewHolder.tvSee.setVisibility(View.VISIBLE);
            popupViewHolder.tvSee.setText(popupConfigBean.buttonContent);
        } else popupViewHolder.tvSee.setVisibility(View.GONE);

        Glide.with(context)
                .asBitmap()
                .load(popupConfigBean.imageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // Whether the load fails or succeeds, the close icon appears only once it
                        // ends, so the popup can be closed either way. Returning false lets Glide
                        // carry on with its normal handling.
                        popupViewHolder.ivCancel.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                        popupViewHolder.ivCancel.setVisibility(View.VISIBLE);
                        if (isBirthDayPopup()){
                            // Birthday popups show the greeting name and keep the layout's own
                            // image size.
                            popupViewHolder.tvName.setVisibility(View.VISIBLE);
                            try {
                                // The name is read from result.staff.name in the stored login
                                // JSON. A missing level throws and is caught.
                                String personInfo = LocalStoreUtils.getRCELoginInfo();
                                String name = JSONObject.parseObject(personInfo).getJSONObject("result").getJSONObject("staff").getString("name");
                                popupViewHolder.tvName.setText("祝：" + name);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            popupViewHolder.tvName.setVisibility(View.GONE);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            // The bounds are four fifths of the screen width and half its height,
                            // with integer division first: 1080 / 5 * 4 = 864 px and 2340 / 2 =
                            // 1170 px.
                            int maxWidthPx = ScreenUtil.getScreenWidth(context) / 5 * 4;
                            int maxHeightPx = ScreenUtil.getScreenHeight(context) / 2;
                            // If either side exceeds its bound, the view takes the whole bound box
                            // and FIT_CENTER keeps the aspect ratio inside it. For example, a
                            // 1000x600 bitmap gets an 864x1170 view. Smaller bitmaps get a view of
                            // their own pixel size.
                            if (resource.getHeight() > maxHeightPx || resource.getWidth() > maxWidthPx) {
                                layoutParams.width = maxWidthPx;
                                layoutParams.height = maxHeightPx;
                            } else {
                                layoutParams.width = resource.getWidth();
                                layoutParams.height = resource.getHeight();
                            }
                            Log.d(TAG, "onResourceReady 宽：" + resource.getWidth() + " 高：" + resource.getHeight() + " maxWidthPx：" + maxWidthPx + " maxHeightPx：" + maxHeightPx);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setLayoutParams(layoutParams);
                        }
                        return false;
                    }
        }).into(imageView);
        // All four views route to onClick, which splits them into close and link actions.
        popupViewHolder.tvSee.setOnClickListener(this);
        popupViewHolder.ivCancel.setOnClickListener(this);
        popupViewHolder.ivBirthDayImage.setOnClickListener(this);
        popupViewHolder.ivOtherImage.setOnClickListener(this);
    }

    private void setPopupView(){
        // Focus and outside touch are switched off after construction, so in this code closing
        // goes through the cancel icon.
        popupView = new PopupView(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupView.setFocusable(false);
        popupView.setOutsideTouchable(false);
        popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowParam(1f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.valnovik.module.home.R.id.iv_popup_cancel) {
            finishPopup();
        } else if (v.getId() == com.valnovik.module.home.R.id.tv_popup_see
                || v.getId() == com.valnovik.module.home.R.id.popup_birthday_image
                || v.getId() == com.valnovik.module.home.R.id.popup_other_image){
            // Tapping the image or button does not dismiss the popup; the listener decides what
            // happens next.
            goLinkUrl();
        }
    }

    private void goLinkUrl(){
        // Configs whose linkType is LINK_TYPE_NONE ignore taps. linkType must be non-null for this
        // comparison.
        if (popupConfigBean.linkType.equals(PopupType.LINK_TYPE_NONE)) return;
        iPopupViewListener.goLink(popupConfigBean);
    }

    public void showPopup() {
        String birthDayDate = MMKVUtils.decodeString("BIRTHDAY_DATE");
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        // Today is formatted as MMdd; for example, March 5 gives "0305". That is compared against
        // the stored BIRTHDAY_DATE value.
        String nowDate = formatter.format(new Date()).replace("-", "");
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
        String nowYear = formatter1.format(new Date());
        // This is only ever true for birthday configs; every other type gives false.
        boolean isNotBirthday = (isBirthDayPopup() && !nowDate.equals(birthDayDate));
        // True once the birthday popup was shown this calendar year.
        boolean hasBirthday = nowYear.equals(SPUtil.getParam(context, "BIRTHDAY_YEAR", ""));
        // Without an inner window the popup is skipped, but onCompleted still fires so the caller
        // can move on.
        if (popupView == null){
            iPopupViewListener.onCompleted();
            return;
        }
        // A birthday popup is skipped unless today matches the stored date and the stored year
        // differs from the current one. Other configs always reach the show call.
        if (isBirthDayPopup() && (isNotBirthday || hasBirthday)){
            iPopupViewListener.onCompleted();
            return;
        }
        // The year is stored before showing, so a second showPopup in the same year skips even if
        // the first popup was never closed.
        if (isBirthDayPopup()) SPUtil.setParam(context, "BIRTHDAY_YEAR", nowYear);
        popupView.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        setWindowParam(0.7f);
    }

    private boolean isBirthDayPopup() {
        return TextUtils.equals(this.popupConfigBean.configId, "birthday");
    }

    public boolean isShow() {
        return popupView == null ? false : popupView.isShowing();
    }

    /**
     * onCompleted fires only when there is an inner window to dismiss.
     */
    private void finishPopup() {
        if (popupView != null){
            popupView.dismiss();
            iPopupViewListener.onCompleted();
        }
    }

    /**
     * Changes the host Activity window's alpha. The context must be an Activity, or the cast
     * fails.
     */
    private void setWindowParam(float i) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = i;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface IPopupViewListener{
        void onCompleted();
        void goLink(PopupConfigBean popupConfigBean);
    }

    public class PopupViewHolder {
        public TextView tvTitle;
        public Button btSure;

        public TextView tvSee;
        public TextView tvName;
        public ImageView ivCancel;
        public ImageView ivBirthDayImage;
        public ImageView ivOtherImage;

        public PopupViewHolder(View view) {
            ivOtherImage = view.findViewById(com.valnovik.openapibusiness.R.id.popup_other_image);
            ivBirthDayImage = view.findViewById(com.valnovik.openapibusiness.R.id.popup_birthday_image);
            tvName = view.findViewById(com.valnovik.openapibusiness.R.id.popup_birthday_tv_name);
            ivCancel = view.findViewById(com.valnovik.openapibusiness.R.id.iv_popup_cancel);
            tvSee = view.findViewById(com.valnovik.openapibusiness.R.id.tv_popup_see);
        }
    }
}
