/*
 * Provides two lists and their adapters for a function panel: frequently used entries
 * (WorkbenchBean from click statistics) and recommended entries (WorkbenchList from the open API).
 * Both adapters are built in the constructor and bind each item to the layout variable
 * workbenchBean. A tap on a recommended item opens its sub-app at once. A tap on a common item
 * first looks up the workbench by the item's name and opens the first entry found. The load
 * methods take a background flag that picks postValue, for worker threads, or setValue, for the
 * main thread.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.statistics.bean.WorkbenchBean;
import com.valnovik.component.statistics.click.WorkBenchClickStatistics;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.module.home.BR;
import com.valnovik.module.home.R;
import com.valnovik.module.home.subapp.SubAppManager;

import java.util.ArrayList;
import java.util.List;

public class FunctionViewModel extends BaseViewModel implements LifecycleObserver {

    /**
     * Holds the flattened recommendation list, or null after a failed request.
     */
    public MutableLiveData<List<WorkbenchList>> recommendListMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<WorkbenchBean>> commonListMutableLiveData = new MutableLiveData<>();
    public OpenApiModel openApiModel = new OpenApiModel();

    /**
     * Both adapters use a generic ViewDataBinding, so items are set through setVariable with the
     * BR id and not through a typed setter.
     */
    public BaseQuickAdapter<WorkbenchBean, BaseDataBindingHolder<ViewDataBinding>> functionCommonAdapter;
    public BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ViewDataBinding>> functionRecommendAdapter;

    public FunctionViewModel(@NonNull Application application) {
        super(application);
        functionCommonAdapter = new BaseQuickAdapter<WorkbenchBean, BaseDataBindingHolder<ViewDataBinding>>(R.layout.item_function_common) {
            @Override
            protected void convert(BaseDataBindingHolder<ViewDataBinding> helper,
                                   WorkbenchBean itemEntity) {
                if (helper.getDataBinding() != null) {
                    helper.getDataBinding().setVariable(BR.workbenchBean, itemEntity);
                }
            }
        };
        // The item's name is passed to getWorkbenchInfo as its lookup key, which means one extra
        // request before anything opens.
        functionCommonAdapter.setOnItemClickListener((adapter, view, position) -> getWorkbenchInfo(functionCommonAdapter.getItem(position).name));

        functionRecommendAdapter = new BaseQuickAdapter<WorkbenchList, BaseDataBindingHolder<ViewDataBinding>>(R.layout.item_function_recommend) {
            @Override
            protected void convert(BaseDataBindingHolder<ViewDataBinding> helper,
                                   WorkbenchList itemEntity) {
                if (helper.getDataBinding() != null) {
                    helper.getDataBinding().setVariable(BR.workbenchBean, itemEntity);
                }
            }
        };
        // Recommended items already are WorkbenchList objects, so they open without a lookup.
        functionRecommendAdapter.setOnItemClickListener((adapter, view, position) -> SubAppManager.getInstance().openSubApp(functionRecommendAdapter.getItem(position)));
    }

    public void getRecommendData(boolean background) {
        // "AppRecommend" is the tag whose groups are requested; the subscription is not added to
        // the disposables.
        openApiModel.getWorkbenchSearchTagList("AppRecommend")
                .subscribe(list -> {
                    List<WorkbenchList> newList = new ArrayList<>();
                    // Merges the item lists of all groups in order; e.g. groups holding 3 and 2
                    // items give a single list of 5.
                    for (int i = 0; i < list.size(); i++) {
                        newList.addAll(list.get(i).list);
                    }
                    // Calling with background=false is correct only if this callback runs on the
                    // main thread, because setValue throws anywhere else.
                    if (background) {
                        recommendListMutableLiveData.postValue(newList);
                    } else {
                        recommendListMutableLiveData.setValue(newList);
                    }
                }, e -> {
                    if (background) {
                        // On error, observers receive null instead of an empty list, which lets
                        // them tell failure apart from no results.
                        recommendListMutableLiveData.postValue(null);
                    } else {
                        recommendListMutableLiveData.setValue(null);
                    }
                    e.printStackTrace();
                });
    }

    public void getCommonData(boolean background) {
        // The value 8 is passed straight to the statistics helper, and its result is published
        // unchanged.
        List<WorkbenchBean> list = WorkBenchClickStatistics.getWorkbenchList(8);
        if (background) {
            commonListMutableLiveData.postValue(list);
        } else {
            commonListMutableLiveData.setValue(list);
        }
    }

    private void getWorkbenchInfo(String uuid) {
        openApiModel.getWorkbenchSearchList(true, uuid)
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        // The fully qualified name is needed because the WorkbenchBean imported
                        // above is the statistics class, not this one.
                        com.valnovik.http.business.bean.WorkbenchBean bean = list.get(0);
                        // Only the first entry of the first result is opened; an empty or null
                        // result does nothing.
                        if (bean.list != null && bean.list.size() > 0) {
                            SubAppManager.getInstance().openSubApp(bean.list.get(0));
                        }
                    }
                }, e -> ToastUtils.showLong("请稍后重试～！"));
    }
}
