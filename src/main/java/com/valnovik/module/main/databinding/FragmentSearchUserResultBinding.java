/*
 * Exposes the inflated user search result layout as a typed binding whose only view field is a
 * RecyclerView, and offers static factories that create it. Every inflate overload ends in
 * inflateInternal with the same layout resource, and both bind overloads attach a binding to a
 * view that is already inflated. The overloads without a component argument fill in the default
 * binding component before they delegate.
 */
package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.main.R;

public abstract class FragmentSearchUserResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Subclasses pass in the view found in the tree. The field is final, so it refers to that same
   * view for the whole life of the binding.
   */
  protected FragmentSearchUserResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchUserResultBinding>inflateInternal(inflater, R.layout.fragment_search_user_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchUserResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the new tree is not added to any view group
    // and the caller must attach its root.
    return ViewDataBinding.<FragmentSearchUserResultBinding>inflateInternal(inflater, R.layout.fragment_search_user_result, null, false, component);
  }

  public static FragmentSearchUserResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchUserResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSearchUserResultBinding)bind(component, view, R.layout.fragment_search_user_result);
  }
}
