/*
 * Concrete binding for the home module layout, whose root SmartRefreshLayout is also the public
 * smartRefreshLayout field. It keeps that layout's refresh callback in step with the current
 * HomeViewModel. setViewModel and invalidateAll set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings then takes and clears those bits. If either bit is set, it
 * passes a refresh listener and a null load-more listener to BindingAdapters.smartListener. The
 * refresh listener is one reusable OnRefreshListenerImpl that forwards to the model's
 * onRefreshListener.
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
import com.valnovik.module.home.viewmodel.HomeViewModel;

public class FgModuleHomeBindingImpl extends FgModuleHomeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.home_two_level_header, 1);
    sViewsWithIds.put(R.id.home_scroll, 2);
    sViewsWithIds.put(R.id.lin_home_fragment, 3);
    sViewsWithIds.put(R.id.fl_home_container, 4);
    // The root takes slot 0, so the five ids fill slots 1 to 5 and the array length below is 6;
    // the constructor casts must match these slots.
    sViewsWithIds.put(R.id.edit_home_layout, 5);
  }
  /**
   * Reused across rebinds; setValue repoints it at the current model instead of allocating a new
   * listener.
   */
  private OnRefreshListenerImpl mViewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener;

  private long mDirtyFlags = -1L;

  public FgModuleHomeBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FgModuleHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (com.scwang.smart.refresh.header.TwoLevelHeader) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
        );
    // The root is reached through the inherited field because this class keeps no separate root
    // reference; clearing its tag and setRootTag let later bind calls find this binding.
    this.smartRefreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 forces a full pass: the 0x3 mask below then reapplies the listeners even when no
        // model was set.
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
      setViewModel((com.valnovik.module.home.viewmodel.HomeViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.valnovik.module.home.viewmodel.HomeViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 marks a model change; requestRebind schedules executeBindings instead of updating
      // views here.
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
      // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits for
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.valnovik.module.home.viewmodel.HomeViewModel viewModel = mViewModel;
    // Never assigned in this method, so the load-more argument to smartListener is always null.
    com.scwang.smart.refresh.layout.listener.OnLoadMoreListener viewModelOnLoadMore = null;
    com.scwang.smart.refresh.layout.listener.OnRefreshListener viewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener = null;

    if ((dirtyFlags & 0x3L) != 0) {
			// Example: after setViewModel(vm) the flags are 0x1, so the cached listener is pointed
			// at vm; with a null model the local stays null and null is passed on.
			if (viewModel != null) {
				// read viewModel::onRefreshListener
				viewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener = ((mViewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener == null) ? (mViewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener = new OnRefreshListenerImpl()) : mViewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener).setValue(viewModel);
			}
    }
    if ((dirtyFlags & 0x3L) != 0) {
      com.valnovik.base.BindingAdapters.smartListener(this.smartRefreshLayout, viewModelOnRefreshListenerComScwangSmartRefreshLayoutListenerOnRefreshListener, viewModelOnLoadMore);
    }
  }
  // Listener Stub Implementations
  public static class OnRefreshListenerImpl implements com.scwang.smart.refresh.layout.listener.OnRefreshListener{
    private HomeViewModel value;
    public OnRefreshListenerImpl setValue(HomeViewModel value) {
      this.value = value;
      // Null for a null model, so no listener wrapping a missing model is handed out.
      return value == null ? null : this;
    }
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout arg0) {
      this.value.onRefreshListener(arg0); 
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
