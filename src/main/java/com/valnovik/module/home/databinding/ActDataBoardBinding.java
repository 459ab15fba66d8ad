package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.module.home.R;

/**
 * Abstract binding for act_data_board. The subclass fills the three view fields in its
 * constructor, and they are non-null from then on.
 */
public abstract class ActDataBoardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDataBoardBack;

  @NonNull
  public final SmartTabLayout smartTabLayoutData;

  @NonNull
  public final ViewPager viewPagerData;

  protected ActDataBoardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDataBoardBack, SmartTabLayout smartTabLayoutData, ViewPager viewPagerData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDataBoardBack = ivDataBoardBack;
    this.smartTabLayoutData = smartTabLayoutData;
    this.viewPagerData = viewPagerData;
  }

  @NonNull
  public static ActDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the inflated tree is added to
    // root. With false, root only supplies layout params.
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
  public static ActDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActDataBoardBinding>inflateInternal(inflater, R.layout.act_data_board, root, attachToRoot, component);
  }

  @NonNull
  public static ActDataBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and the caller must add the
    // returned root view itself.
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
  public static ActDataBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the root view is detached until the caller
    // attaches it.
    return ViewDataBinding.<ActDataBoardBinding>inflateInternal(inflater, R.layout.act_data_board, null, false, component);
  }

  @NonNull
  public static ActDataBoardBinding bind(@NonNull View view) {
    // The view must be the root of an inflated act_data_board layout.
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
  public static ActDataBoardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells bind which binding class to create for this view.
    return (ActDataBoardBinding)bind(component, view, R.layout.act_data_board);
  }
}
