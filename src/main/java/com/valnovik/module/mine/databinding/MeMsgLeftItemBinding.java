/*
 * Holds the one text view of a left-hand message row and the content string shown in it. The
 * concrete subclass supplies setContent and writes the text during its binding pass. The static
 * inflate and bind methods create a binding for me_msg_left_item or attach one, using the default
 * binding component when none is given.
 */
package com.valnovik.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.mine.R;

/**
 * Binding for R.layout.me_msg_left_item: a received-message bubble whose text is the content
 * variable.
 */
public abstract class MeMsgLeftItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLeftContent;

  /**
   * The last value passed to setContent. getContent returns it as it is, null included.
   */
  @Bindable
  protected String mContent;

  protected MeMsgLeftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLeftContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLeftContent = tvLeftContent;
  }

  /**
   * In MeMsgLeftItemBindingImpl this stores the value and schedules a rebind rather than writing
   * the view at once.
   */
  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  @NonNull
  public static MeMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MeMsgLeftItemBinding>inflateInternal(inflater, R.layout.me_msg_left_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static MeMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeMsgLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MeMsgLeftItemBinding>inflateInternal(inflater, R.layout.me_msg_left_item, null, false, component);
  }

  /**
   * Expects a view inflated from me_msg_left_item.
   */
  public static MeMsgLeftItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeMsgLeftItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MeMsgLeftItemBinding)bind(component, view, R.layout.me_msg_left_item);
  }
}
