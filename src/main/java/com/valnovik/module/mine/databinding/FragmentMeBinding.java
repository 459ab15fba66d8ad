/*
 * Binds the fragment_me layout to typed view references and a MeViewModel variable. The static
 * inflate and bind methods pass the layout id to ViewDataBinding helpers, which return a concrete
 * subclass whose constructor receives each view from the inflated hierarchy and stores it in a
 * public final field. The view model lives in mViewModel; setViewModel is abstract, so the
 * subclass decides how a new model is stored and pushed into the views, while getViewModel only
 * reads the field. Callers obtain an instance through inflate or bind before using any field.
 */
package com.valnovik.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.view.MarkPointView;
import com.valnovik.base.view.SwitchButton;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.viewmodel.MeViewModel;

public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivHeadImage;

  @NonNull
  public final ImageView ivScore;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUpdateArrow;

  @NonNull
  public final ImageView ivUpdateBg;

  @NonNull
  public final LinearLayout linScope;

  @NonNull
  public final ConstraintLayout llFingerVertify;

  @NonNull
  public final ConstraintLayout llGestureVertify;

  @NonNull
  public final ConstraintLayout llMsgNotify;

  @NonNull
  public final RelativeLayout llUpdateContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlUpdateVersion;

  @NonNull
  public final SwitchButton sbFingerBtn;

  @NonNull
  public final SwitchButton sbGestureBtn;

  @NonNull
  public final SwitchButton sbMsgBtn;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDepartmentName;

  @NonNull
  public final TextView tvFavorites;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvFingerVertify;

  @NonNull
  public final TextView tvFingerVertifyDesc;

  @NonNull
  public final TextView tvGestureVertify;

  @NonNull
  public final TextView tvGestureVertifyDesc;

  @NonNull
  public final TextView tvMsgNotify;

  @NonNull
  public final TextView tvMsgNotifyDesc;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvStrategy;

  @NonNull
  public final TextView tvTinker;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final MarkPointView viewUpgrade;

  @Bindable
  protected MeViewModel mViewModel;

  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivHeadImage, ImageView ivScore, ImageView ivSetting, ImageView ivUpdateArrow,
      ImageView ivUpdateBg, LinearLayout linScope, ConstraintLayout llFingerVertify,
      ConstraintLayout llGestureVertify, ConstraintLayout llMsgNotify,
      RelativeLayout llUpdateContainer, NestedScrollView nestedScrollView, RecyclerView recyclerView,
      RelativeLayout rlUpdateVersion, SwitchButton sbFingerBtn, SwitchButton sbGestureBtn,
      SwitchButton sbMsgBtn, TextView tvCompanyName, TextView tvDepartmentName,
      TextView tvFavorites, TextView tvFeedback, TextView tvFingerVertify,
      TextView tvFingerVertifyDesc, TextView tvGestureVertify, TextView tvGestureVertifyDesc,
      TextView tvMsgNotify, TextView tvMsgNotifyDesc, TextView tvScore, TextView tvStrategy,
      TextView tvTinker, TextView tvUsername, MarkPointView viewUpgrade) {
    // Java requires the super call first; it hands the root view and the local field count to
    // ViewDataBinding before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeadImage = ivHeadImage;
    this.ivScore = ivScore;
    this.ivSetting = ivSetting;
    this.ivUpdateArrow = ivUpdateArrow;
    this.ivUpdateBg = ivUpdateBg;
    this.linScope = linScope;
    this.llFingerVertify = llFingerVertify;
    this.llGestureVertify = llGestureVertify;
    this.llMsgNotify = llMsgNotify;
    this.llUpdateContainer = llUpdateContainer;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.rlUpdateVersion = rlUpdateVersion;
    this.sbFingerBtn = sbFingerBtn;
    this.sbGestureBtn = sbGestureBtn;
    this.sbMsgBtn = sbMsgBtn;
    this.tvCompanyName = tvCompanyName;
    this.tvDepartmentName = tvDepartmentName;
    this.tvFavorites = tvFavorites;
    this.tvFeedback = tvFeedback;
    this.tvFingerVertify = tvFingerVertify;
    this.tvFingerVertifyDesc = tvFingerVertifyDesc;
    this.tvGestureVertify = tvGestureVertify;
    this.tvGestureVertifyDesc = tvGestureVertifyDesc;
    this.tvMsgNotify = tvMsgNotify;
    this.tvMsgNotifyDesc = tvMsgNotifyDesc;
    this.tvScore = tvScore;
    this.tvStrategy = tvStrategy;
    this.tvTinker = tvTinker;
    this.tvUsername = tvUsername;
    this.viewUpgrade = viewUpgrade;
  }

  @Nullable
  public MeViewModel getViewModel() {
    // Returns whatever was last stored, which is null before any setViewModel call or after
    // passing null to it.
    return mViewModel;
  }

  /**
   * Left abstract so the concrete subclass, which knows the layout's bound expressions, performs
   * the assignment and any rebinding.
   */
  public abstract void setViewModel(@Nullable MeViewModel viewModel);

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default component from DataBindingUtil, so callers need not pass one;
    // with attachToParent true the new root is added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id is fixed here, so every instance built this way has the fragment_me hierarchy
    // that the fields expect.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root is neither attached nor measured against a
    // container, so LayoutInflater ignores the layout parameters declared on the root element.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View view) {
    // For a view that already exists, such as one inflated elsewhere, the binding is attached
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @NonNull
  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding helper returns the base type; the view must
    // be the root of a fragment_me hierarchy for the lookup to match this class.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
