/*
 * Base binding type for fragment_voice_layout that holds four views by id and the bindable
 * VoiceViewModel, and offers static inflate and bind methods. The subclass supplies the views
 * through the protected constructor and implements setViewModel, which stores the model that
 * getViewModel returns. Overloads without a component use DataBindingUtil's default component and
 * delegate to the deprecated ones, which inflate R.layout.fragment_voice_layout through
 * inflateInternal.
 */
package com.valnovik.module.voice.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.voice.R;
import com.valnovik.module.voice.viewmodel.VoiceViewModel;

/**
 * Binding for fragment_voice_layout: the assistant icon, the recognized text, the tips and common
 * apps (shown by the view model's flags, listed by its adapters), the hold-to-talk button and the
 * close button, plus a bindable VoiceViewModel.
 */
public abstract class FragmentVoiceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTopAssistantIcon;

  @NonNull
  public final ImageView ivVoiceRecord;

  @NonNull
  public final RecyclerView rcvTips;

  @NonNull
  public final TextView tvVoiceContent;

  @Bindable
  protected VoiceViewModel mViewModel;

  protected FragmentVoiceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopAssistantIcon,
      ImageView ivVoiceRecord,
      RecyclerView rcvTips,
      TextView tvVoiceContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopAssistantIcon = ivTopAssistantIcon;
    this.ivVoiceRecord = ivVoiceRecord;
    this.rcvTips = rcvTips;
    this.tvVoiceContent = tvVoiceContent;
  }

  /**
   * The subclass stores the model and schedules a rebind; null is allowed, and the bound views
   * then get default values.
   */
  public abstract void setViewModel(@Nullable VoiceViewModel viewModel);

  @Nullable
  public VoiceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; attachToRoot decides whether the tree is also
    // added to it.
    return ViewDataBinding.<FragmentVoiceLayoutBinding>inflateInternal(inflater, R.layout.fragment_voice_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoiceLayoutBinding>inflateInternal(inflater, R.layout.fragment_voice_layout, null, false, component);
  }

  public static FragmentVoiceLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVoiceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_voice_layout tree.
    return (FragmentVoiceLayoutBinding)bind(component, view, R.layout.fragment_voice_layout);
  }
}
