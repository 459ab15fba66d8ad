/*
 * Loads the banners tagged "health" through OpenApiModel, publishes them in bannerBeansLD, and
 * turns banner clicks into sub-app launches for the matching WorkbenchList item. Clicks do nothing
 * until getBannerList has delivered a non-empty list. The banner view uses imageLoader and
 * healthBannerListener.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.valnovik.base.GlideImageLoader;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.BannerBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.module.home.R;
import com.valnovik.module.home.subapp.SubAppManager;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class HealthViewModel extends BaseViewModel {

    public final OpenApiModel openApiModel = new OpenApiModel();

    private final MutableLiveData<List<BannerBean>> bannerBeansLD = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> imageList = new MutableLiveData<>();

    public final ImageLoaderInterface<ImageView> imageLoader = new GlideImageLoader();
    /**
     * Forwards the banner widget's click callback to onBannerItemClick, so the click logic lives
     * in one place.
     */
    public OnBannerListener healthBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            onBannerItemClick(position);
        }
    };

    public HealthViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<BannerBean>> getBannerBeansLD() {
        return bannerBeansLD;
    }

    /**
     * Builds a new list on every call, holding the same poster resource three times.
     */
    public List<Integer> getImageList() {
        List<Integer> imageList = new ArrayList<>();
        imageList.add(R.mipmap.bg_health_post);
        imageList.add(R.mipmap.bg_health_post);
        imageList.add(R.mipmap.bg_health_post);
        return imageList;
    }

    /**
     * The position indexes into the first BannerBean's list. Clicks before getBannerList has
     * delivered a value are ignored. Entries with an empty entry are ignored.
     */
    public void onBannerItemClick(int position) {
        List<BannerBean> banners = bannerBeansLD.getValue();
        if (banners != null && banners.size() > 0) {
            WorkbenchList bean = banners.get(0).list.get(position);
            if (TextUtils.isEmpty(bean.entry)) return;
            // Passes the whole WorkbenchList item to the SubAppManager singleton, which opens the
            // sub-app.
            SubAppManager.getInstance().openSubApp(bean);
        }
    }

    public void getBannerList() {
        // Only banners matching this single tag are requested.
        String[] tags = {"health"};
        // The subscription is handed to addDisposable. On success the whole list replaces the
        // LiveData value that onBannerItemClick reads. On error the message is only logged, so any
        // earlier value stays in place.
        addDisposable(openApiModel.getBanners(tags)
                .subscribe(bannerBeans -> bannerBeansLD.setValue(bannerBeans),
                        throwable -> LogUtils.eTag("getBannerList", throwable.getMessage())));
    }
}
