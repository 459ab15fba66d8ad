/*
 * Home screen view model that supplies the UI with a top banner, a grouped function list, popup
 * configs and a banner play flag. Banner and workbench data are first read from a local JSON cache
 * and then requested from the network. A network result replaces the LiveData and the cache only
 * when its JSON differs from the cached string. Pull-to-refresh fetches both lists together
 * without touching the cache. The resume and pause handlers only fire once this object is added as
 * an observer of a lifecycle.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.valnovik.base.GlideImageLoader;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.BannerBean;
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.HXYOAFwservicesApiModel;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.FunctionGroupAdapter;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.login.viewmodel.BaseLoginViewModel;
import com.youth.banner.loader.ImageLoaderInterface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends BaseLoginViewModel implements LifecycleObserver {

    private final String TAG = getClass().getSimpleName();
    public final OpenApiModel openApiModel = new OpenApiModel();
    public final HXYOAFwservicesApiModel hxyoaFwservicesApiModel = new HXYOAFwservicesApiModel();

    /**
     * top banner
     */
    private final MutableLiveData<BannerBean> topBannerBean = new MutableLiveData<>();
    //获取图片
    public final LiveData<List<String>> imageList = Transformations.map(topBannerBean, bannerBean -> {
        // Runs on every topBannerBean change and keeps entry order, so index i here matches index
        // i in titleList and the position passed to onBannerItemClick.
        List<String> imageList = new ArrayList<>();
        for (WorkbenchList data : bannerBean.list) {
            imageList.add(data.picture);
        }
        return imageList;
    });

    //获取标题
    public final LiveData<List<String>> titleList = Transformations.map(topBannerBean, bannerBean -> {
        List<String> titleList = new ArrayList<>();
        for (WorkbenchList data : bannerBean.list) {
            titleList.add(data.title);
        }

        return titleList;
    });
    //是否自动播放
    public final LiveData<Boolean> bannerAutoPlay = Transformations.map(topBannerBean, bannerBean -> bannerBean.carousel);

    //播放时长
    public final LiveData<Integer> delayTime = Transformations.map(topBannerBean, bannerBean -> {
        // Defaults to 2000 ms when rotateDuration is empty. Otherwise the value is parsed as
        // seconds, truncated to an int and multiplied by 1000, so "2.5" becomes 2 and then 2000
        // ms.
        int delay = 2000;
        if (TextUtils.isEmpty(bannerBean.rotateDuration)) {
            return delay;
        } else {
            String num = bannerBean.rotateDuration;
            int numInt = Double.valueOf(num).intValue();
            delay = numInt * 1000;
            return delay;
        }
    });

    //是否显示标题
    public final LiveData<Boolean> bannerShowTitle = Transformations.map(topBannerBean, bannerBean -> bannerBean.showBannerTitle);


    /**
     * pop dialog
     */
    public final MutableLiveData<List<PopupConfigBean>> popList = new MutableLiveData<>();

    /**
     * 是否播放banner
     */
    public final MutableLiveData<Boolean> playStatus = new MutableLiveData<>();
    /**
     * Filled from the cache, from the network and from pull-to-refresh, in whichever order those
     * complete.
     */
    public final MutableLiveData<List<WorkbenchBean>> functionList = new MutableLiveData<>();


    public final ImageLoaderInterface<ImageView> imageLoader = new GlideImageLoader();
    public final FunctionGroupAdapter functionAdapter1 = new FunctionGroupAdapter(R.layout.item_function_group);


    public HomeViewModel(Application application) {
        super(application);

        // Set in the constructor so every adapter click opens the sub-app with reporting turned
        // on.
        functionAdapter1.setOnClickListener((view, data) -> {
            openSubApp(data, true);
        });
    }

    public void onBannerItemClick(int position) {
        //防止数据没有加载出来
        if (topBannerBean.getValue() == null) return;
        List<WorkbenchList> list = topBannerBean.getValue().list;
        // Positions past the end are dropped; with three entries, position 3 returns here.
        if (list == null || list.size() <= position) return;
        WorkbenchList bean = list.get(position);
        // Entries without an entry value open nothing and record no statistics event.
        if (TextUtils.isEmpty(bean.entry)) return;

        openSubApp(bean, true);
        // The event key joins "banner##" with the sub-app id, and the title is the event label.
        EasyStatisticsManager.onEvent("banner##" + bean.subappId, bean.title);
    }

    /**
     * The cached banner shows at once, and the network result may replace it later.
     */
    public void getBannerList() {
        //先获取本地缓存给当前数据
        getBannerListFromLocal();
        //再获取网络数据
        getBannerListFromNet();
    }

    public void getBannerListFromNet() {
        addDisposable(openApiModel.getBanner("TopBanner")
                .subscribe(bannerBeans -> {
                    // A null or empty response keeps both the current banner and the cache.
                    if (bannerBeans != null && bannerBeans.size() > 0) {
                        //判断要不要更新
                        String homeBanner = LocalStoreUtils.getHomeBanner();
                        String json = JSON.toJSONString(bannerBeans);
                        // Identical JSON means nothing is re-emitted, so observers are not pushed
                        // the same banner again.
                        if (TextUtils.equals(json, homeBanner)) {
                            XLog.d("HomeBanner数据相同");

                        } else {
                            XLog.d("HomeBanner数据不相同");
                            // Each element is set in turn, and the last BannerBean stays as the
                            // held value.
                            for (BannerBean bannerBean : bannerBeans) {
                                topBannerBean.setValue(bannerBean);
                            }
                            // Saving the new JSON lets the next local load show this data and
                            // makes the next identical response count as unchanged.
                            LocalStoreUtils.saveHomeBanner(json);
                        }
                    }
                }, e -> {
                    LogUtils.eTag("getBannerList", e.getMessage());
                }));
    }

    private void getBannerListFromLocal() {
        String homeBanner = LocalStoreUtils.getHomeBanner();
        if (!TextUtils.isEmpty(homeBanner)) {
            // The cache holds an array of BannerBean, the same shape getBannerListFromNet writes.
            List<BannerBean> bannerBeans = JSON.parseArray(homeBanner, BannerBean.class);
            if (bannerBeans != null && bannerBeans.size() > 0) {
                XLog.d("HomeBanner数据缓存 " + homeBanner);
                for (BannerBean bannerBean : bannerBeans) {
                    topBannerBean.setValue(bannerBean);
                }
            }
        }
    }

    public void onRefreshListener(RefreshLayout refreshLayout) {
        // zip emits only after both requests succeed. If either fails, the error handler ends the
        // refresh with false.
        addDisposable(Observable.zip(
                openApiModel.getWorkbenchList(),
                openApiModel.getBanner("TopBanner"),
                (workbenchLists, bannerBeans) -> {
                    for (BannerBean bannerBean : bannerBeans) {
                        // postValue is needed because this combiner runs on a background thread,
                        // before observeOn moves delivery to the main thread. Repeated posts that
                        // are still pending collapse into the last one.
                        topBannerBean.postValue(bannerBean);
                    }
                    functionList.postValue(workbenchLists);
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> refreshLayout.finishRefresh(true),
                        throwable -> refreshLayout.finishRefresh(false))
        );
    }

    public void openSubApp(WorkbenchList bean, boolean reportStatus) {
        // Sets the report flag on the shared SubAppManager instance before asking it to open the
        // entry.
        SubAppManager.getInstance().setReportStatus(reportStatus).openSubApp(bean);
    }

    /**
     * The cache load always uses setValue whatever isPost is, so only the network step honours the
     * flag.
     */
    public void getWorkbenchList(boolean isPost) {
        getWorkbenchListFromLocal(isPost);
        getWorkbenchListFromNet(isPost);
    }

    public void getWorkbenchListFromLocal(boolean isPost) {
        //获取候先使用缓存的数据
        String bannerList = LocalStoreUtils.getWorkbenchList();
        if (!TextUtils.isEmpty(bannerList)) {
            // Parses the cached JSON array back into WorkbenchBean objects, the same shape
            // getWorkbenchListFromNet saves.
            List<WorkbenchBean> bean = JSON.parseArray(bannerList, WorkbenchBean.class);
            if (bean != null && bean.size() > 0) {
                XLog.d("WorkbenchList数据缓存 ");
                functionList.setValue(bean);
            }
        }
    }

    public void getWorkbenchListFromNet(boolean isPost) {
        addDisposable(openApiModel.getWorkbenchList()
                .subscribe(bean -> {
                    // A null or empty result leaves functionList and the cache unchanged.
                    if (bean != null && bean.size() > 0) {
                        //判断是否要更新
                        String list = LocalStoreUtils.getWorkbenchList();
                        String json = JSON.toJSONString(bean);
                        if (TextUtils.equals(json, list)) {
                            XLog.d("WorkbenchList数据相同");
                        } else {
                            XLog.d("WorkbenchList数据不同");
                            // isPost chooses postValue for callers off the main thread and
                            // setValue for callers on it.
                            if (isPost)
                                functionList.postValue(bean);
                            else
                                functionList.setValue(bean);
                            LocalStoreUtils.saveWorkbenchList(json);
                        }
                    }
                }, e -> {
                    XLog.e(e.getMessage());
                }));
    }

    public void getPopList() {
        addDisposable(openApiModel.getPopList()
                .subscribe(list -> {
                    // An empty list keeps whatever popups were set before.
                    if (list.size() > 0) popList.setValue(list);
                }, Throwable::printStackTrace));
    }

    /**
     * 获取生日的日期
     */
    public void getBirthdayInfo() {
        // Saves the returned birthday in MMKV under "BIRTHDAY_DATE" for the current stored
        // account. Nothing is written when the request fails.
        addDisposable(hxyoaFwservicesApiModel.getBirthdayInfo(LocalStoreUtils.getAccount())
                .subscribe(resultBean -> MMKVUtils.encode("BIRTHDAY_DATE", resultBean.birthday), Throwable::printStackTrace));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Set to true here and to false in onPause, so the banner is told to play only between
        // resume and pause.
        playStatus.setValue(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        playStatus.setValue(false);
    }
}
