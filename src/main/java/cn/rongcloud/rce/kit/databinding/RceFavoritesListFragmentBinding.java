package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

public abstract class RceFavoritesListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final io.rong.imkit.widget.MoreActionLayout favoritesListMoreAction;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final cn.rongcloud.search.SearchBarView searchBarCollect;

  protected RceFavoritesListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, io.rong.imkit.widget.MoreActionLayout favoritesListMoreAction, androidx.recyclerview.widget.RecyclerView recyclerView, cn.rongcloud.search.SearchBarView searchBarCollect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.favoritesListMoreAction = favoritesListMoreAction;
    this.recyclerView = recyclerView;
    this.searchBarCollect = searchBarCollect;
  }

  @NonNull
  public static RceFavoritesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceFavoritesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RceFavoritesListFragmentBinding>inflateInternal(inflater, R.layout.rce_favorites_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RceFavoritesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RceFavoritesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RceFavoritesListFragmentBinding>inflateInternal(inflater, R.layout.rce_favorites_list_fragment, null, false, component);
  }

  public static RceFavoritesListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RceFavoritesListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (RceFavoritesListFragmentBinding)bind(component, view, R.layout.rce_favorites_list_fragment);
  }
}
