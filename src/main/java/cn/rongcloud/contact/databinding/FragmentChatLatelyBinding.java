/*
 * Abstract binding for the fragment_chat_lately layout, exposing the root SmartRefreshLayout and
 * the RecyclerView inside it. It has no bound values, so callers configure the refresh and list
 * views directly. Each inflate and bind overload ends in the ViewDataBinding helpers with the
 * fragment_chat_lately layout, using the default binding component when none is supplied.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentChatLatelyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Views arrive already located; the subclass passes a local field count of 0.
   */
  protected FragmentChatLatelyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true.
   */
  @NonNull
  public static FragmentChatLatelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatLatelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatLatelyBinding>inflateInternal(inflater, R.layout.fragment_chat_lately, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, returning the layout detached.
   */
  @NonNull
  public static FragmentChatLatelyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatLatelyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatLatelyBinding>inflateInternal(inflater, R.layout.fragment_chat_lately, null, false, component);
  }

  /**
   * Wraps a view that must already hold the fragment_chat_lately layout.
   */
  @NonNull
  public static FragmentChatLatelyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChatLatelyBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentChatLatelyBinding)bind(component, view, R.layout.fragment_chat_lately);
  }
}
