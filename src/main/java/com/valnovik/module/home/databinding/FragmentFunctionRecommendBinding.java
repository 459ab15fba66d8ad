package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.FunctionViewModel;
import com.valnovik.module.home.widget.PageIndicatorView;

/**
 * Binding for fragment_function_recommend. It holds the recommended-app list, the page indicator and
 * a heading text, plus a bindable FunctionViewModel.
 */
public abstract class FragmentFunctionRecommendBinding extends ViewDataBinding {
  public final RecyclerView commonRecyclerview;

  public final PageIndicatorView pageIndicatorFunction;

  public final TextView tvCommend;

  /**
   * The subclass's setViewModel assigns this so the change also schedules a rebind. Writing the
   * field directly does not.
   */
  @Bindable
  protected FunctionViewModel mViewModel;

  protected FragmentFunctionRecommendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView commonRecyclerview,
      PageIndicatorView pageIndicatorFunction, TextView tvCommend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonRecyclerview = commonRecyclerview;
    this.pageIndicatorFunction = pageIndicatorFunction;
    this.tvCommend = tvCommend;
  }

  /**
   * Null is accepted. The list is then treated as empty: the list is hidden and the empty hint is
   * shown.
   */
  public abstract void setViewModel(@Nullable FunctionViewModel viewModel);

  @Nullable
  public FunctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFunctionRecommendBinding>inflateInternal(inflater, R.layout.fragment_function_recommend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFunctionRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFunctionRecommendBinding>inflateInternal(inflater, R.layout.fragment_function_recommend, null, false, component);
  }

  public static FragmentFunctionRecommendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFunctionRecommendBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_function_recommend hierarchy for the cast to hold.
    return (FragmentFunctionRecommendBinding)bind(component, view, R.layout.fragment_function_recommend);
  }
}
