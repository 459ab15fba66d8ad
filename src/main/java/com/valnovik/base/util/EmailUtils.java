/*
 * Opens a mail app with a draft to one recipient, and shows a short toast when no app can handle a
 * mailto link.
 */
package com.valnovik.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;

public class EmailUtils {

    public static void sendEmail(Context context, String email) {
        try {
            // Subject and body are encoded empty strings, so the query is "?subject=&body="; the
            // recipient is joined in without encoding.
            String uriString = "mailto:" + email + "?" +
                    "subject=" + Uri.encode("") + "&" +
                    "body=" + Uri.encode("");
            Uri uri = Uri.parse(uriString);
            // ACTION_SENDTO with a mailto URI narrows the handlers to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有找到可以发送邮件的应用");
        }
    }

}
