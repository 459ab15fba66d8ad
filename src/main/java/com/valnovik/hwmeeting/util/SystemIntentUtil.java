/*
 * Builds ACTION_SENDTO intents for an SMS or mail app and launches both through one helper. The
 * helper adapts the launch to the kind of Context and turns a missing handler into a toast instead
 * of a crash.
 */
package com.valnovik.hwmeeting.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 调起系统的短信、邮件应用。
 */
public class SystemIntentUtil {

    public static void sendSms(Context context, String phone, String content) {
        // The smsto: scheme makes only messaging apps match, and the number becomes the recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body pre-fills the message text in apps that read this extra.
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    /**
     * @param isHtml 内容是否为 html
     */
    public static void sendEmail(Context context, String address, String subject, String content, boolean isHtml) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Plain text is always set, so mail apps that ignore the HTML extra still receive the
        // content.
        intent.putExtra(Intent.EXTRA_TEXT, content);
        if (isHtml) {
            intent.putExtra(Intent.EXTRA_HTML_TEXT, content);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            // An application or service context needs a new task to start an activity, while an
            // Activity context does not.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app can handle the intent.
            ToastUtils.showShort("未找到可用的应用");
        }
    }
}
