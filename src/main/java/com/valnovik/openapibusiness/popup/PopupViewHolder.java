/*
 * Looks up the popup's image, cancel icon and see text by id in the inflated view, so PopupView
 * can load the image and attach click handling.
 */
package com.valnovik.openapibusiness.popup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovik.openapibusiness.R;

public class PopupViewHolder {
    public TextView tvTitle;
    public Button btSure;
    public ImageView ivBirthDayImage;
    public ImageView ivCancel;
    public TextView tvSee;


    public PopupViewHolder(View view){
        ivBirthDayImage = view.findViewById(R.id.popup_birthday_image);
        ivCancel = view.findViewById(R.id.iv_popup_cancel);
        tvSee = view.findViewById(R.id.tv_popup_see);
    }
}
