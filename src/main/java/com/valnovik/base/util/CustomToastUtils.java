/*
 * Toast helpers built on the app context from Utils.getApp(). The showShort pair falls back to a
 * default text when the message is empty. The other helpers inflate the shared custom toast layout
 * and place it at the bottom centre at a fixed dp offset. Overloads that take a resource id
 * resolve the string and delegate.
 */
package com.valnovik.base.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valnovik.base.R;

public class CustomToastUtils {

    public static void showShort(String msg, String defaultMsg) {
        // Null or empty msg uses defaultMsg, so ("", "Failed") shows "Failed".
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? defaultMsg : msg);
    }

    public static void showShort(String msg, int resId) {
        ToastUtils.showShort(TextUtils.isEmpty(msg) ? com.blankj.utilcode.util.StringUtils.getString(resId) : msg);
    }

    /**
     * Shows the given error text, or the generic base_api_error string when it is empty.
     */
    public static void showApiError(String msg) {
        showShort(msg, R.string.base_api_error);
    }

    public static void showSuccessToast(String msg) {
        // Inflated with no parent, because the Toast owns the view once setView is called.
        View toastRoot = LayoutInflater.from(Utils.getApp()).inflate(R.layout.base_custom_toast, null);
        TextView title = toastRoot.findViewById(R.id.tv_toast_content);
        title.setText(msg);
        Toast toast = new Toast(Utils.getApp());
        toast.setView(toastRoot);
        // The success toast sits 300dp up from the bottom, higher than the normal toast's 140dp.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(300));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showSuccessToast(int id) {
        showSuccessToast(com.blankj.utilcode.util.StringUtils.getString(id));
    }

    public static void showNormalToast(String msg, int ivVisibility) {
        View toastRoot = LayoutInflater.from(Utils.getApp()).inflate(R.layout.base_custom_toast, null);
        TextView title = toastRoot.findViewById(R.id.tv_toast_content);
        // The caller sets the icon's visibility (VISIBLE, INVISIBLE or GONE); the success toast
        // leaves it at the layout's default.
        ImageView icon = toastRoot.findViewById(R.id.iv_toast_content);
        title.setText(msg);
        icon.setVisibility(ivVisibility);
        Toast toast = new Toast(Utils.getApp());
        toast.setView(toastRoot);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(140));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showNormalToast(int id, int ivVisibility) {
        showNormalToast(com.blankj.utilcode.util.StringUtils.getString(id), ivVisibility);
    }
}
