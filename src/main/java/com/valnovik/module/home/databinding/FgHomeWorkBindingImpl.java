/*
 * Concrete binding for the work layout. It locates the root, an ImageView and three id-marked
 * views, then keeps the image's click handler in step with the current HomeWorkViewModel.
 * setViewModel and invalidateAll set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings then takes and clears those bits and rebuilds the listener if either bit
 * is set.
 */
package com.valnovik.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;
import com.valnovik.module.home.viewmodel.HomeWorkViewModel;

public class FgHomeWorkBindingImpl extends FgHomeWorkBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_work_name, 2);
    sViewsWithIds.put(R.id.ll_work_no_data, 3);
    // The image view has no entry here yet holds slot 1; the root is slot 0 and the ids fill slots
    // 2 to 4, giving the length 5 below.
    sViewsWithIds.put(R.id.banner_view_work, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  @NonNull
  private final android.widget.ImageView imageView;
  private OnClickListenerImpl mViewModelOpenWorkSubAppAndroidViewViewOnClickListener;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2 before any
   * pass runs.
   */
  private long mDirtyFlags = -1L;

  public FgHomeWorkBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FgHomeWorkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.zhpan.bannerview.BannerViewPager) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (android.widget.ImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // With the 0x3 mask in executeBindings, bit 0x2 forces the listener to be reapplied even
        // if no model was ever set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.valnovik.module.home.viewmodel.HomeWorkViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.HomeWorkViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks a model change; requestRebind defers the view update to executeBindings
      // instead of doing it here.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setViewModel arriving mid-pass sets fresh bits and
      // triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valnovik.module.home.viewmodel.HomeWorkViewModel viewModel = mViewModel;
    android.view.View.OnClickListener viewModelOpenWorkSubAppAndroidViewViewOnClickListener = null;
    // Example: after setViewModel(vm) the flags are 0x1 and masked give 0x1, so the cached
    // listener is pointed at vm; with a null model the local stays null.
    if ((dirtyFlags & 0x3L) != 0) {
			if (viewModel != null) {
				// read viewModel::openWorkSubApp
				viewModelOpenWorkSubAppAndroidViewViewOnClickListener = (((mViewModelOpenWorkSubAppAndroidViewViewOnClickListener == null) ? (mViewModelOpenWorkSubAppAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOpenWorkSubAppAndroidViewViewOnClickListener).setValue(viewModel));
			}
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null listener removes any earlier handler, so after the model is cleared the image no
      // longer forwards clicks.
      this.imageView.setOnClickListener(viewModelOpenWorkSubAppAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private HomeWorkViewModel value;
    public OnClickListenerImpl setValue(HomeWorkViewModel value) {
      this.value = value;
      // Returning null for a null model means no listener wrapping a missing model is ever
      // installed.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.openWorkSubApp(arg0); 
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
