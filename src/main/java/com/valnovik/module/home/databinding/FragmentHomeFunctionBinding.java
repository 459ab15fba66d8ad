/*
 * Gives typed access to the pager and the page indicator of fragment_home_function, and holds a
 * HomeFunctionViewModel for getViewModel to return. A caller gets an instance either from inflate,
 * which builds the view tree from the layout, or from bind, which wraps a view tree already built
 * from that layout. Every overload ends in a ViewDataBinding helper that is given
 * R.layout.fragment_home_function and a binding component. The short forms pass DataBindingUtil's
 * default component. Both view fields are set once by the constructor and cannot be reassigned.
 */
package com.valnovik.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeFunctionViewModel;
import com.valnovik.module.home.widget.PageIndicatorView;

/**
 * Binding for fragment_home_function: the pager of daily-app pages and its page indicator. The
 * viewModel variable is read by no expression.
 */
public abstract class FragmentHomeFunctionBinding extends ViewDataBinding {
  @NonNull
  public final PageIndicatorView pageIndicatorFunction;

  @NonNull
  public final ViewPager vpFunction;

  /**
   * This class never writes the field, so getViewModel returns null until a subclass's
   * setViewModel stores a model here.
   */
  @Bindable
  protected HomeFunctionViewModel mViewModel;

  protected FragmentHomeFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageIndicatorView pageIndicatorFunction,
      ViewPager vpFunction) {
    // The base constructor runs first, so the view fields are still unset while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.pageIndicatorFunction = pageIndicatorFunction;
    this.vpFunction = vpFunction;
  }

  public abstract void setViewModel(@Nullable HomeFunctionViewModel viewModel);

  @Nullable
  public HomeFunctionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not yet added to it.
    return ViewDataBinding.<FragmentHomeFunctionBinding>inflateInternal(inflater, R.layout.fragment_home_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated root gets no parent and no
    // layout parameters from one.
    return ViewDataBinding.<FragmentHomeFunctionBinding>inflateInternal(inflater, R.layout.fragment_home_function, null, false, component);
  }

  public static FragmentHomeFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_home_function; the cast narrows the
    // ViewDataBinding result to this type.
    return (FragmentHomeFunctionBinding)bind(component, view, R.layout.fragment_home_function);
  }
}
