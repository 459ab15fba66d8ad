/*
 * Abstract data binding for one contacts tab view. It exposes the indicator ImageView, the tab
 * icon and the title TextView, and it declares no data variables. Every inflate and bind overload
 * ends in ViewDataBinding with the layout id, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.rongcloud.contact.R;

/**
 * Binding for view_contact_tab: one tab of the contacts tab bar: icon, title and the selected indicator.
 */
public abstract class ViewContactTabBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields watched. ViewContactTabBindingImpl passes
   * 0.
   */
  protected ViewContactTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIndicator,
      ImageView ivTabIcon,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndicator = ivIndicator;
    this.ivTabIcon = ivTabIcon;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewContactTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tab is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ViewContactTabBinding>inflateInternal(inflater, R.layout.view_contact_tab, root, attachToRoot, component);
  }

  @NonNull
  public static ViewContactTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewContactTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the caller must add getRoot() to its tab container.
    return ViewDataBinding.<ViewContactTabBinding>inflateInternal(inflater, R.layout.view_contact_tab, null, false, component);
  }

  public static ViewContactTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewContactTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from view_contact_tab. The cast relies on that layout id
    // selecting this binding class.
    return (ViewContactTabBinding)bind(component, view, R.layout.view_contact_tab);
  }
}
