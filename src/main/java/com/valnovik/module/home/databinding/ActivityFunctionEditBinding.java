package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.FunctionEditViewModel;

/**
 * Abstract binding for activity_function_edit. It exposes four non-null views and the viewModel
 * variable.
 */
public abstract class ActivityFunctionEditBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentFunctionEdit;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleRight;

  /**
   * Holds the most recently set view model; the subclass setter writes it directly.
   */
  @Bindable
  protected FunctionEditViewModel mViewModel;

  protected ActivityFunctionEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentFunctionEdit, TextView tvBack, TextView tvTitle,
      TextView tvTitleRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentFunctionEdit = fragmentFunctionEdit;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  /**
   * The subclass implements this, and setVariable routes BR.viewModel here.
   */
  public abstract void setViewModel(@Nullable FunctionEditViewModel viewModel);

  @Nullable
  public FunctionEditViewModel getViewModel() {
    // Null until setViewModel has been called with a value.
    return mViewModel;
  }

  @NonNull
  public static ActivityFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static ActivityFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFunctionEditBinding>inflateInternal(inflater, R.layout.activity_function_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFunctionEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #inflate(LayoutInflater, ViewGroup, boolean)} version of this method in Activities,
   * Fragments, and ViewHolders. Only use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding corresponding to the inflated layout.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static ActivityFunctionEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the root detached and without parent layout
    // params.
    return ViewDataBinding.<ActivityFunctionEditBinding>inflateInternal(inflater, R.layout.activity_function_edit, null, false, component);
  }

  @NonNull
  public static ActivityFunctionEditBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_function_edit layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the specified {@code component} instead of the default one. Prefer the {@link #bind(View)} version of this method in Activities, Fragments, and ViewHolders. Only
   * use this version if a different {@link DataBindingComponent} is necessary.
   *
   * @return The ViewDataBinding that is bound to the specified {@code view} or {@code null} if no binding is found.
   * @deprecated Use {@link #bind(View)} unless a specific {@link DataBindingComponent} is needed
   */
  @Deprecated
  @NonNull
  public static ActivityFunctionEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create for this view.
    return (ActivityFunctionEditBinding)bind(component, view, R.layout.activity_function_edit);
  }
}
