/*
 * Abstract binding for the contact_detail_item row: it holds the title and content text views and
 * three bound values (content, title and click listener), whose setters
 * ContactDetailItemBindingImpl implements. Every inflate and bind overload ends in the
 * ViewDataBinding helpers with the contact_detail_item layout, using the default binding component
 * when none is passed.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.contact.R;

public abstract class ContactDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last values handed to the setters; the getters return these even before the views have been
   * rebound.
   */
  @Bindable
  protected String mContent;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  @Bindable
  protected String mTitle;

  /**
   * Receives views already located in the inflated layout; the subclass passes a local field count
   * of 0.
   */
  protected ContactDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * Inflates the row under root, attaching it only when attachToRoot is true, with the default
   * component.
   */
  @NonNull
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactDetailItemBinding>inflateInternal(inflater, R.layout.contact_detail_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row is returned detached.
   */
  @NonNull
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContactDetailItemBinding>inflateInternal(inflater, R.layout.contact_detail_item, null, false, component);
  }

  /**
   * Wraps a view that must already hold the contact_detail_item layout.
   */
  @NonNull
  public static ContactDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContactDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContactDetailItemBinding)bind(component, view, R.layout.contact_detail_item);
  }
}
