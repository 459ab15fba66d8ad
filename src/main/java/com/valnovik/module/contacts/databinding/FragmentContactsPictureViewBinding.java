/*
 * Declares the two view fields of the picture viewer layout and the usual typed factories; the
 * subclass supplies the views from the inflated tree. The inflate overloads reach
 * ViewDataBinding.inflateInternal with fragment_contacts_picture_view, and bind reaches
 * ViewDataBinding.bind with the same id. Each therefore returns a binding for this layout, built
 * either from a new inflation or from views already inflated from it.
 */
package com.valnovik.module.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.valnovik.module.contacts.R;

/**
 * Binding for fragment_contacts_picture_view: the zoomable portrait and its loading indicator.
 */
public abstract class FragmentContactsPictureViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final PhotoView photoView;

  /**
   * There are no variables or observed fields, so the subclass passes zero as _localFieldCount.
   */
  protected FragmentContactsPictureViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoading,
      PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoading = pbLoading;
    this.photoView = photoView;
  }

  @NonNull
  public static FragmentContactsPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates a new tree on each call. attachToRoot decides whether the tree is added to root or
    // root only supplies layout parameters.
    return ViewDataBinding.<FragmentContactsPictureViewBinding>inflateInternal(inflater, R.layout.fragment_contacts_picture_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsPictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactsPictureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout_ attributes on the root are not applied until it is added
    // to one.
    return ViewDataBinding.<FragmentContactsPictureViewBinding>inflateInternal(inflater, R.layout.fragment_contacts_picture_view, null, false, component);
  }

  public static FragmentContactsPictureViewBinding bind(@NonNull View view) {
    // Uses DataBindingUtil's default component, which is null unless one was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactsPictureViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentContactsPictureViewBinding)bind(component, view, R.layout.fragment_contacts_picture_view);
  }
}
