/*
 * Abstract data binding for the search manager layout. It exposes the result container
 * FrameLayout, the SearchBarView and the cancel TextView as final fields, and it declares no data
 * variables. Every inflate and bind overload ends in ViewDataBinding with the layout id, which
 * creates the concrete binding for that layout. The overloads without a component use
 * DataBindingUtil's default component.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.rongcloud.contact.R;
import cn.rongcloud.search.SearchBarView;

/**
 * Binding for rce_contact_searchx_activity_search_manager: the search centre: the search bar with cancel, and the result container.
 */
public abstract class RceContactSearchxActivitySearchManagerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final TextView tvCancel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   * RceContactSearchxActivitySearchManagerBindingImpl passes 0.
   */
  protected RceContactSearchxActivitySearchManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      SearchBarView searchBar,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.searchBar = searchBar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static RceContactSearchxActivitySearchManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument inflate, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceContactSearchxActivitySearchManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. Otherwise root only supplies
    // layout parameters, and a null root gives a detached view.
    return ViewDataBinding.<RceContactSearchxActivitySearchManagerBinding>inflateInternal(inflater, R.layout.rce_contact_searchx_activity_search_manager, root, attachToRoot, component);
  }

  @NonNull
  public static RceContactSearchxActivitySearchManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceContactSearchxActivitySearchManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null root and attachToRoot false, so the caller attaches getRoot()
    // itself.
    return ViewDataBinding.<RceContactSearchxActivitySearchManagerBinding>inflateInternal(inflater, R.layout.rce_contact_searchx_activity_search_manager, null, false, component);
  }

  public static RceContactSearchxActivitySearchManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RceContactSearchxActivitySearchManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout. The cast relies on the layout id selecting
    // this binding class.
    return (RceContactSearchxActivitySearchManagerBinding)bind(component, view, R.layout.rce_contact_searchx_activity_search_manager);
  }
}
