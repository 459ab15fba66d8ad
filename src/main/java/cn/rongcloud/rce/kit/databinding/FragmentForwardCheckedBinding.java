/*
 * Gives typed access to the four views of the fragment_forward_checked layout: a back icon, a
 * title, a list and a confirm text. The static inflate overloads inflate that layout, and the bind
 * overloads wrap a view already inflated from it. All of them end at inflateInternal or bind with
 * this one layout id. The overloads without a component use DataBindingUtil's default one.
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

public abstract class FragmentForwardCheckedBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Views are taken in alphabetical order of field name. tvConfirm and tvTitle share a type, so
   * passing them the other way round would compile but swap the confirm text and the title.
   */
  protected FragmentForwardCheckedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView tvConfirm,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentForwardCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only shapes the
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForwardCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardCheckedBinding>inflateInternal(inflater, R.layout.fragment_forward_checked, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForwardCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view has no container layout parameters until it is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentForwardCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForwardCheckedBinding>inflateInternal(inflater, R.layout.fragment_forward_checked, null, false, component);
  }

  public static FragmentForwardCheckedBinding bind(@NonNull View view) {
    // The view has to be the root of a fragment_forward_checked inflation, because the layout id
    // decides which binding is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForwardCheckedBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForwardCheckedBinding)bind(component, view, R.layout.fragment_forward_checked);
  }
}
