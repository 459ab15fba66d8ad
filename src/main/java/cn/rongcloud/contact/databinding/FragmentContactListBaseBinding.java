/*
 * Holds typed references to the seven views of fragment_contact_list_base, set once by the
 * concrete binding's constructor. It declares no layout variable, so there is no view model to set
 * or get. Every inflate and bind overload comes down to ViewDataBinding with this layout's id. The
 * non-deprecated overloads supply DataBindingUtil's default component.
 */
package cn.rongcloud.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.rongcloud.contact.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_contact_list_base: a contact list of the contacts tab: a header with the category name and an action button, and a refreshable list.
 */
public abstract class FragmentContactListBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout groupHeader;

  @NonNull
  public final ImageView ivBtnIcon;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvBtnName;

  @NonNull
  public final TextView tvCategoryName;

  /**
   * Parameters follow the alphabetical order of the field names. The concrete class must pass its
   * mapped views in exactly this order, because every slot is cast to the type at its position.
   * Zero local fields are passed, since nothing in this layout is observed.
   */
  protected FragmentContactListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout groupHeader,
      ImageView ivBtnIcon,
      LinearLayout llBtn,
      RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout,
      TextView tvBtnName,
      TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupHeader = groupHeader;
    this.ivBtnIcon = ivBtnIcon;
    this.llBtn = llBtn;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvBtnName = tvBtnName;
    this.tvCategoryName = tvCategoryName;
  }

  @NonNull
  public static FragmentContactListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root at once. With false, root only supplies
    // layout parameters, and the caller adds getRoot() itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as a plain Object. inflateInternal inflates through DataBindingUtil
    // and returns the binding class registered for fragment_contact_list_base.
    return ViewDataBinding.<FragmentContactListBaseBinding>inflateInternal(inflater, R.layout.fragment_contact_list_base, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container until the
    // caller adds it to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentContactListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentContactListBaseBinding>inflateInternal(inflater, R.layout.fragment_contact_list_base, null, false, component);
  }

  public static FragmentContactListBaseBinding bind(@NonNull View view) {
    // For a view tree that is already inflated. It uses the default component, just as the plain
    // inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentContactListBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_contact_list_base layout, since the result is cast
    // to this binding type.
    return (FragmentContactListBaseBinding)bind(component, view, R.layout.fragment_contact_list_base);
  }
}
