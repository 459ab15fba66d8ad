/*
 * Wraps the fragment_forward_search layout, whose only named view is a RecyclerView. The inflate
 * overloads inflate the layout and the bind overloads wrap a view already inflated from it. Each
 * overload without a component passes DataBindingUtil's default one, so all of them reach
 * inflateInternal or bind with the same layout id.
 */
package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public abstract class FragmentForwardSearchBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The one view argument becomes the public recyclerView field, which is the only way callers
   * reach the list.
   */
  protected FragmentForwardSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentForwardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the returned root is not yet in root; the caller adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForwardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSearchBinding>inflateInternal(inflater, R.layout.fragment_forward_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForwardSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root gets no container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForwardSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardSearchBinding>inflateInternal(inflater, R.layout.fragment_forward_search, null, false, component);
  }

  public static FragmentForwardSearchBinding bind(@NonNull View view) {
    // Expects the root view of a fragment_forward_search inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForwardSearchBinding)bind(component, view, R.layout.fragment_forward_search);
  }
}
