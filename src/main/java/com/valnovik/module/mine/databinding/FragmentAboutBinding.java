/*
 * Abstract data-binding base for the fragment_about layout that holds non-null references to
 * thirteen views (four images, one title bar and eight text views) plus the bound AboutViewModel.
 * Every static inflate and bind factory ends in a ViewDataBinding call that passes
 * R.layout.fragment_about, which lets the data-binding mapper build the concrete binding for that
 * layout. The overloads without a component fill in DataBindingUtil's default component.
 * Subclasses must implement setViewModel, and that is where mViewModel is written and a rebind is
 * scheduled.
 */
package com.valnovik.module.mine.databinding;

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

import com.valnovik.base.view.titlebar.CommonTitleBar;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.viewmodel.AboutViewModel;

public abstract class FragmentAboutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivCheckUpdate;
    @NonNull
    public final ImageView ivMeAboutEasy;
    @NonNull
    public final ImageView ivPrivatePolicy;
    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final CommonTitleBar titleBar;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvCheckUpdate;
    @NonNull
    public final TextView tvCopyright;
    @NonNull
    public final TextView tvParentCompanyName;
    @NonNull
    public final TextView tvPatchVersion;
    @NonNull
    public final TextView tvPrivatePolicy;
    @NonNull
    public final TextView tvSubCompany;
    @NonNull
    public final TextView tvVersionCode;
    /**
     * Written only through the subclass's setViewModel and null until a model is set; getViewModel
     * returns whatever is held here.
     */
    @Bindable
    protected AboutViewModel mViewModel;

    /**
     * _localFieldCount tells the superclass how many observable slots to reserve. The subclass
     * passes the view arguments in a fixed order picked out of its mapped bindings array, so any
     * change to this parameter list must be matched in that call.
     */
    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivCheckUpdate
            , ImageView ivMeAboutEasy
            , ImageView ivPrivatePolicy
            , ImageView ivQrCode
            , CommonTitleBar titleBar
            , TextView tvAppName
            , TextView tvCheckUpdate
            , TextView tvCopyright
            , TextView tvParentCompanyName
            , TextView tvPatchVersion
            , TextView tvPrivatePolicy
            , TextView tvSubCompany
            , TextView tvVersionCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCheckUpdate = ivCheckUpdate;
        this.ivMeAboutEasy = ivMeAboutEasy;
        this.ivPrivatePolicy = ivPrivatePolicy;
        this.ivQrCode = ivQrCode;
        this.titleBar = titleBar;
        this.tvAppName = tvAppName;
        this.tvCheckUpdate = tvCheckUpdate;
        this.tvCopyright = tvCopyright;
        this.tvParentCompanyName = tvParentCompanyName;
        this.tvPatchVersion = tvPatchVersion;
        this.tvPrivatePolicy = tvPrivatePolicy;
        this.tvSubCompany = tvSubCompany;
        this.tvVersionCode = tvVersionCode;
    }

    /**
     * Implementations store the model and request a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

    @Nullable
    public AboutViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the process-wide default DataBindingComponent, which stays null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates fragment_about into root, attaching it only when attachToRoot
        // is true, and returns the binding created for the new view tree.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the inflated tree has no parent and the
        // caller must add it somewhere itself.
        return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view) {
        // Uses the default component; the view passed in must be the root of an inflated
        // fragment_about tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     * Use DataBindingUtil.setDefaultComponent to set a default DataBindingComponent.
     **/
    @Deprecated
    @NonNull
    public static FragmentAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the library can check the view against fragment_about before
        // the result is cast.
        return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
    }
}
