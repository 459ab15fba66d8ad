package com.valnovik.module.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.view.MarkPointView;
import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.FastMenuViewModel;

public abstract class FragmentFastMenuBinding extends ViewDataBinding {
  @NonNull
  public final MarkPointView fastStartGroupNote;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MarkPointView mpvCreateWork;

  @NonNull
  public final TextView tvCreateGroup;

  @NonNull
  public final TextView tvCreateWork;

  @NonNull
  public final TextView tvStartProcess;

  @NonNull
  public final TextView tvStartupGroupNote;

  @NonNull
  public final TextView viewBookMeeting;

  @NonNull
  public final TextView viewCreateMeeting;

  @NonNull
  public final TextView viewJoinMeeting;

  @Bindable
  protected FastMenuViewModel mViewModel;

  protected FragmentFastMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MarkPointView fastStartGroupNote, ImageView ivClose, MarkPointView mpvCreateWork,
      TextView tvCreateGroup, TextView tvCreateWork, TextView tvStartProcess,
      TextView tvStartupGroupNote, TextView viewBookMeeting, TextView viewCreateMeeting,
      TextView viewJoinMeeting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastStartGroupNote = fastStartGroupNote;
    this.ivClose = ivClose;
    this.mpvCreateWork = mpvCreateWork;
    this.tvCreateGroup = tvCreateGroup;
    this.tvCreateWork = tvCreateWork;
    this.tvStartProcess = tvStartProcess;
    this.tvStartupGroupNote = tvStartupGroupNote;
    this.viewBookMeeting = viewBookMeeting;
    this.viewCreateMeeting = viewCreateMeeting;
    this.viewJoinMeeting = viewJoinMeeting;
  }

  public abstract void setViewModel(@Nullable FastMenuViewModel viewModel);

  @Nullable
  public FastMenuViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFastMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentFastMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFastMenuBinding>inflateInternal(inflater, R.layout.fragment_fast_menu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFastMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentFastMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFastMenuBinding>inflateInternal(inflater, R.layout.fragment_fast_menu, null, false, component);
  }

  public static FragmentFastMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another component.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentFastMenuBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFastMenuBinding)bind(component, view, R.layout.fragment_fast_menu);
  }
}
