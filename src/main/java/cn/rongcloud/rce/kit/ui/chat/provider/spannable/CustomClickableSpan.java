/*
 * A clickable text span tied to one user id. It draws its text in R.color.color_easy_blue without
 * underline, and a tap opens StaffDetailActivity for that id.
 */
package cn.rongcloud.rce.kit.ui.chat.provider.spannable;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.R;

import com.blankj.utilcode.util.Utils;

public class CustomClickableSpan extends ClickableSpan {

    private static final String TAG = "CustomClickableSpan";

    private String userId;

    public CustomClickableSpan(String userId) {
        super();
        this.userId = userId;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(ContextCompat.getColor(Utils.getApp(),R.color.color_easy_blue));
        // 设置无下划线
        ds.setUnderlineText(false);
    }
    @Override
    public void onClick(View view) {
        // Starts from the application context rather than the view's, so FLAG_ACTIVITY_NEW_TASK is
        // needed to launch an activity from it.
        Context context = Utils.getApp();
        Intent intent = new Intent(context, StaffDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stored userId is passed as-is under Const.USER_ID.
        intent.putExtra(Const.USER_ID, userId);
        context.startActivity(intent);
    }
}
