package com.valnovik.module.main.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewUtils {

  /**
   * 设置关键字带样式的文本
   *
   * @param textView
   * @param title        文本
   * @param colorResId   颜色
   * @param index        匹配到的关键字首下标
   * @param keywordLength 关键字结束下标（不包含）
   */
  public static void setTextAndStyle(TextView textView, CharSequence title, int colorResId,
      int index, int keywordLength) {
    // An empty title clears the view and returns without styling.
    if (TextUtils.isEmpty(title)) {
      textView.setText(title);
      return;
    }
    Context context = textView.getContext();


    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context,colorResId));

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(title);

    // Equal to length is allowed because the end is exclusive.
    if (index > title.length() || keywordLength > title.length()) {// 防止崩溃
      textView.setText(title);
      return;
    }

    // A negative value means no match, so the text is shown without colour.
    if (index >= 0 && keywordLength >= 0) {
      spannableStringBuilder.setSpan(
          span,
          index,
          keywordLength,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    textView.setText(spannableStringBuilder);
  }
}
