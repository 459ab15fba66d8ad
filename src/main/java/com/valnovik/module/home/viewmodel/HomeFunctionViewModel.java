/*
 * Turns a home-function configuration into pages of grid fragments, and keeps that configuration
 * in step between a local JSON cache and the server. getHomeFunctionList first publishes the
 * cached bean to homeFunctionBean, then fetches from the network, republishing and re-caching only
 * when the serialized JSON differs. setHomeFunction takes such a bean and caps its items at
 * maxSize. It may add or overwrite an "app settings" entry, depending on the customizable flag,
 * the skin flag and the display mode. It then slices the items into pages of five or ten and posts
 * one HomeFunctionPagerFragment per page to fragmentList.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.bean.HomeFunctionBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.module.home.R;
import com.valnovik.module.home.ui.HomeFunctionPagerFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFunctionViewModel extends HomeViewModel implements LifecycleObserver {
    public final OpenApiModel openApiModel = new OpenApiModel();
    /**
     * Upper bound on shown items; when the settings entry is appended, the list is first trimmed
     * to maxSize - 1 so the total stays at maxSize.
     */
    private int maxSize = 10;

    public HomeFunctionViewModel(Application application) {
        super(application);
    }


    public final MutableLiveData<HomeFunctionBean> homeFunctionBean = new MutableLiveData<>();
    public final MutableLiveData<List<Fragment>> fragmentList = new MutableLiveData<>();

    public void setHomeFunction(HomeFunctionBean homeFunctionBean) {
        List<Fragment> fragments = new ArrayList<>();
        // A null bean or an empty list posts nothing, so fragmentList keeps whatever pages it
        // already had.
        if (homeFunctionBean != null && homeFunctionBean.list.size() > 0) {

            List<WorkbenchList> list = homeFunctionBean.list;
            //最多十个
            if (list.size() > maxSize) {
                // subList returns a view backed by the bean's own list, so later removals and
                // additions through list also act on homeFunctionBean.list.
                list = list.subList(0, maxSize);
            }
            //添加回退选项
            if (homeFunctionBean.customizable) {
                // The entry is tagged functionType 2, which removeCustomData treats as custom
                // data, so a settings entry left from an earlier pass is stripped before a fresh
                // one is appended.
                WorkbenchList config = new WorkbenchList();
                config.functionType = 2;
                config.name = "应用设置";
                config.iconDrawable = getApplication().getResources().getDrawable(R.mipmap.icon_function_app_setting);
                //皮肤状态
                if (homeFunctionBean.skinChange) {
                    // Picks the slot to overwrite: the last item when the configured size equals
                    // the item count, otherwise the item right after the configured size. For
                    // example, size 4 with 6 items gives index 4, and size 6 with 6 items gives
                    // index 5.
                    int index = 0;
                    if (homeFunctionBean.size == list.size()) {
                        index = homeFunctionBean.size - 1;
                    } else {
                        index = homeFunctionBean.size;
                    }
                    //滚动
                    if (homeFunctionBean.mode == 1) {
                        //原来是一页，运营现在改成两页
                        if (homeFunctionBean.size < 5 && list.size() >= 5) {
                            // Example: size 3 with 7 items overwrites item 3 in place with the
                            // settings name and type instead of appending another item.
                            replaceCustomData(index, config, list);
                        } else {
                            //删除value = 1 或者value = 2的数据
                            removeCustomData(list);
                            //设置默认数据
                            if (list.size() > maxSize - 1) {
                                list = list.subList(0, maxSize - 1);
                            }
                            list.add(config);
                        }
                        //多页
                    } else if (homeFunctionBean.mode == 2) {
                        //原来两页，现在要改成1页
                        if (homeFunctionBean.size < list.size() || list.size() >= maxSize) {
                            // Overwrites in place when there are more items than the configured
                            // size or the cap is reached; otherwise the else branch has room for
                            // one more entry.
                            replaceCustomData(index, config, list);
                        } else {
                            removeCustomData(list);
                            // No trim is needed here: this branch runs only when list.size() is
                            // below maxSize, so after removal and one add there are at most
                            // maxSize items.
                            list.add(config);
                        }

                    }

                } else {
                    //删除value = 1 或者value = 2的数据
                    removeCustomData(list);
                    //设置默认数据
                    if (list.size() > maxSize - 1) {
                        list = list.subList(0, maxSize - 1);
                    }
                    list.add(config);
                }

            }

            // Collects the items of the page being built; it is emptied after each page is handed
            // to its fragment.
            List<WorkbenchList> tm = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                //填充
                tm.add(list.get(i));
                int start = 0;
                // Page size is 5 in mode 1 or when there are five items or fewer, else 10. With 8
                // items, mode 1 gives pages of 5 and 3, and mode 2 gives one page of 8.
                if (homeFunctionBean.mode == 1 || list.size() <= 5) {
                    start = 5;
                } else {
                    start = 10;
                }

                // Closes a page when it is full or when the last item is reached, so a short final
                // page is still emitted.
                if ((i + 1) % start == 0 || i + 1 == list.size()) {
                    HomeFunctionPagerFragment functionPagerFragment = HomeFunctionPagerFragment.newInstance();
                    functionPagerFragment.setList(tm);
                    fragments.add(functionPagerFragment);
                    tm.clear();
                }
            }
            // postValue lets this run off the main thread; observers receive the whole page set at
            // once.
            fragmentList.postValue(fragments);
        }

    }

    /**
     * 删除定制数据 等于1或者2
     *
     * @param list
     */
    private void removeCustomData(List<WorkbenchList> list) {

        // Removing through the iterator avoids a ConcurrentModificationException; items with a
        // null functionType are kept.
        Iterator<WorkbenchList> iterator = list.iterator();
        while (iterator.hasNext()) {
            WorkbenchList item = iterator.next();
            if (item.functionType != null && (item.functionType == 1 || item.functionType == 2)) {
                iterator.remove();
            }
        }
    }

    /**
     * 换默认数据
     *
     * @param index
     * @param workbenchList
     * @param list
     */
    private void replaceCustomData(int index, WorkbenchList workbenchList, List<WorkbenchList> list) {
        // Mutates the existing item in place, taking only the type and name from the template.
        list.get(index).functionType = workbenchList.functionType;
        list.get(index).name = workbenchList.name;
        // Skinned or placeholder items keep their own icon; only ordinary items get the settings
        // icon.
        if (!list.get(index).skinChange && !list.get(index).isPlaceholder) {
            list.get(index).iconDrawable = workbenchList.iconDrawable;
        }
    }

    public void getHomeFunctionList() {
        getHomeFunctionListFromLocal();
        getHomeFunctionListFromNet();
    }


    public void getHomeFunctionListFromLocal() {
        String list = LocalStoreUtils.getHomeFunctionList();
        if (!TextUtils.isEmpty(list)) {
            HomeFunctionBean functionBeans = JSON.parseObject(list, HomeFunctionBean.class);
            if (functionBeans != null) {
                XLog.d("getHomeFunctionListFromLocal 数据缓存 ");
                // setValue delivers synchronously, so cached items show before the network reply
                // arrives; it must be called on the main thread.
                homeFunctionBean.setValue(functionBeans);
            }
        }
    }

    public void getHomeFunctionListFromNet() {
        addDisposable(openApiModel.getHomeFunctionList()
                .subscribe(functionBean -> {
                    if (functionBean != null) {
                        String homeFunction = LocalStoreUtils.getHomeFunctionList();
                        String json = JSON.toJSONString(functionBean);
                        // Equal JSON means nothing changed, so observers are not re-triggered and
                        // the cache is not rewritten. setValue here relies on this callback
                        // arriving on the main thread.
                        if (TextUtils.equals(json, homeFunction)) {
                            XLog.d("HomeFunctionList 数据相同");

                        } else {
                            XLog.d("HomeFunctionList 数据不同");
                            homeFunctionBean.setValue(functionBean);
                            LocalStoreUtils.saveHomeFunctionList(json);
                        }

                    }
                }, e -> {
                    XLog.e(e.getMessage());
                }));
    }
}
