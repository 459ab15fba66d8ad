/*
 * Typed holder for the fragment_contacts_home layout. It exposes the function container
 * FrameLayout, a SmartTabLayout and a ViewPager as final fields, plus a bindable
 * ContactsHomeViewModel slot. Every static inflate and bind factory resolves to
 * R.layout.fragment_contacts_home through ViewDataBinding. FragmentContactsHomeBindingImpl
 * supplies setViewModel and the per-pass binding work.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.ui.ContactsHomeViewModel;

/**
 * Binding for fragment_contacts_home: the function area above the tab strip and pager of recent,
 * starred and group contacts. The viewModel variable is read by no expression.
 */
public abstract class FragmentContactsHomeBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFunctionContainer;

  /**
   * The tab strip and the pager are separate views. This binding sets nothing on either, so
   * linking the tabs to the pager is left to the code that inflates the layout.
   */
  @NonNull
  public final SmartTabLayout smartTabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stored by setViewModel and returned by getViewModel; it is null until a model is set.
   */
  @Bindable
  protected ContactsHomeViewModel mViewModel;

  /**
   * The views come in already resolved, in the order the concrete constructor casts them from its
   * binding slots.
   */
  protected FragmentContactsHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flFunctionContainer,
      SmartTabLayout smartTabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFunctionContainer = flFunctionContainer;
    this.smartTabLayout = smartTabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Abstract, so the concrete binding decides what storing a model triggers.
   */
  public abstract void setViewModel(@Nullable ContactsHomeViewModel viewModel);

  @Nullable
  public ContactsHomeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentContactsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the new view is
    // returned detached.
    return ViewDataBinding.<FragmentContactsHomeBinding>inflateInternal(inflater, R.layout.fragment_contacts_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout parameters.
    return ViewDataBinding.<FragmentContactsHomeBinding>inflateInternal(inflater, R.layout.fragment_contacts_home, null, false, component);
  }

  public static FragmentContactsHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type for the view.
    return (FragmentContactsHomeBinding)bind(component, view, R.layout.fragment_contacts_home);
  }
}
