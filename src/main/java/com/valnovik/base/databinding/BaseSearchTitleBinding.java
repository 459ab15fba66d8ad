/*
 * Typed binding for the base_search_title layout that exposes the title bar and the search text
 * view as fields. Each static inflate and bind overload ends in a ViewDataBinding call with this
 * layout id. The result is cast to this type. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.valnovik.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valnovik.base.R;
import com.valnovik.base.view.titlebar.CommonTitleBar;

@SuppressWarnings("unchecked")
public abstract class BaseSearchTitleBinding extends ViewDataBinding {

    @NonNull
    public final CommonTitleBar titleBar;

    @NonNull
    public final TextView tvSearch;

    /**
     * Receives the title bar and search view already located by the subclass, with the binding
     * component and root passed to ViewDataBinding.
     */
    protected BaseSearchTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     CommonTitleBar titleBar, TextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.tvSearch = tvSearch;
    }

    @NonNull
    public static BaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        // The root and attachToRoot are passed on unchanged, so the inflated view joins root only
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (BaseSearchTitleBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.base_search_title, root, attachToRoot, component);
    }

    @NonNull
    public static BaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BaseSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a container.
        return (BaseSearchTitleBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.base_search_title, null, false, component);
    }

    public static BaseSearchTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseSearchTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (BaseSearchTitleBinding) bind(component, view, R.layout.base_search_title);
    }
}
