/*
 * Declares typed access to the organization center layout: the included search title binding and a
 * FrameLayout container. Static factories inflate fragment_organization_center or bind a view
 * already inflated from it. Overloads without a component pass DataBindingUtil's default one on to
 * the deprecated overloads, which call inflateInternal.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.rongcloud.contact.R;
import com.valnovik.base.databinding.BaseSearchTitleBinding;

/**
 * Binding for fragment_organization_center: an organization picked in: the search title bar and the organization pick list below it.
 */
public abstract class FragmentOrganizationCenterBinding extends ViewDataBinding {
  /**
   * Binding of the included search title layout, typed from the base module, not a View.
   */
  @NonNull
  public final BaseSearchTitleBinding includeSearchTitle;

  /**
   * Plain FrameLayout reached by id; no binding expression in this class fills it.
   */
  @NonNull
  public final FrameLayout rlContainer;

  /**
   * The subclass supplies the observed-field count and the two objects it cast out of its mapped
   * slots.
   */
  protected FragmentOrganizationCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseSearchTitleBinding includeSearchTitle,
      FrameLayout rlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeSearchTitle = includeSearchTitle;
    this.rlContainer = rlContainer;
  }

  @NonNull
  public static FragmentOrganizationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Always inflates fragment_organization_center, whatever the caller passes as root.
    return ViewDataBinding.<FragmentOrganizationCenterBinding>inflateInternal(inflater, R.layout.fragment_organization_center, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOrganizationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOrganizationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is detached.
    return ViewDataBinding.<FragmentOrganizationCenterBinding>inflateInternal(inflater, R.layout.fragment_organization_center, null, false, component);
  }

  public static FragmentOrganizationCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOrganizationCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of this layout and the binder maps it to this
    // type.
    return (FragmentOrganizationCenterBinding)bind(component, view, R.layout.fragment_organization_center);
  }
}
