/*
 * Loads one news category page by page and publishes the results to several LiveData streams. Each
 * request first gets the OA user info, then trades the stored access token for a static auth token
 * if none is held yet, then fetches the list JSON. The parsed items get a display type and image
 * URLs, and the subscriber either appends them to mNewsListBeans for a load-more or replaces that
 * list and splits it into top and non-top items for a refresh. _refreshMode from the base class
 * reports success or failure and whether more pages can be loaded.
 */
package com.valnovik.module.news.ui;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.elvishew.xlog.XLog;
import com.google.gson.reflect.TypeToken;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.bean.OauthBean;
import com.valnovik.http.business.model.HXYApiNewsModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.news.bean.NewsListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class NewsListViewModel extends BaseViewModel {
    /**
     * Also used whenever a caller passes a page size of 0.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Static, so all instances share it; the OAuth exchange runs only while it is empty and is not
     * repeated once it is set.
     */
    static String authToken;

    public String categoryId;
    public boolean isNewest;

    /**
     * Holds every item loaded so far; its size sets the next page number in createNewsListParams.
     */
    final List<NewsListBean> mNewsListBeans = new ArrayList<>();

    final MutableLiveData<List<NewsListBean>> _newsListBeans = new MutableLiveData<>();
    /**
     * Refreshes publish the whole held list here, while load-more pages only add to it.
     */
    public final LiveData<List<NewsListBean>> newsListBeans = _newsListBeans;

    final MutableLiveData<List<NewsListBean>> _newsListBeansRefresh = new MutableLiveData<>();
    public final LiveData<List<NewsListBean>> newsListBeansRefresh = _newsListBeansRefresh;

    final MutableLiveData<List<NewsListBean>> _newsListBeansLoadMore = new MutableLiveData<>();
    /**
     * Gets only the items of the latest extra page, not the whole list.
     */
    public final LiveData<List<NewsListBean>> newsListBeansLoadMore = _newsListBeansLoadMore;

    final MutableLiveData<List<NewsListBean>> _newsListBeansTop = new MutableLiveData<>();
    /**
     * Items whose istop is "1", from refreshes only; non-top items go to newsListBeansRefresh.
     */
    public final LiveData<List<NewsListBean>> newsListBeansTop = _newsListBeansTop;

    final MutableLiveData<List<NewsListBean>> _homeNewsListBeans = new MutableLiveData<>();
    public final LiveData<List<NewsListBean>> homeNewsListBeans = _homeNewsListBeans;

    final HXYApiNewsModel hxyApiNewsModel = new HXYApiNewsModel();
    final MpLoginApiModel mpLoginApiModel = new MpLoginApiModel();
    /**
     * Set on each successful user-info callback; createNewsListParams and getImageUrl add the
     * userid only when it is present.
     */
    OAUserInfoBean oaUserInfoBean;

    public NewsListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * With a null bundle categoryId and isNewest keep their current values.
     */
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getString("categoryId");
            isNewest = savedInstanceState.getBoolean("isNewest");
        }
    }

    public void getNewsList(String categoryId, boolean isLoadMore) {
        getNewsList(categoryId, PAGE_SIZE, isLoadMore);
    }

    public void getNewsList(String categoryId, int pageSize, boolean isLoadMore) {
        // The user info is fetched first because the request parameters and image URLs read
        // oaUserInfoBean.
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean bean) {

                oaUserInfoBean = bean;

                Observable<String> observable;
                if (TextUtils.isEmpty(authToken)) {
                    String sinoca = LocalStoreUtils.getAccessToken();
                    Map<String, Object> loginParams = new HashMap<>();
                    loginParams.put("token", sinoca);
                    observable = mpLoginApiModel.getOauthInfo(loginParams)
                            .flatMap((Function<OauthBean, ObservableSource<String>>) oauthBean -> {
                                authToken = oauthBean.oauth.access_token;
                                return hxyApiNewsModel.getNewsList(createNewsListParams(categoryId, pageSize, isLoadMore));
                            });
                } else {
                    observable = hxyApiNewsModel.getNewsList(createNewsListParams(categoryId, pageSize, isLoadMore));
                }
                Disposable disposable = observable.map(new Function<String, List<NewsListBean>>() {
                            @Override
                            public List<NewsListBean> apply(String s) throws Exception {
                                return GsonUtils.fromJson(s, new TypeToken<List<NewsListBean>>() {
                                }.getType());
                            }
                        }).map(new Function<List<NewsListBean>, List<NewsListBean>>() {
                            @Override
                            public List<NewsListBean> apply(List<NewsListBean> newsLists) throws Exception {
                                String apiToken = LocalStoreUtils.getAccessToken();
                                for (NewsListBean newsListBean : newsLists) {
                                    String fileIds = newsListBean.imagefileids;
                                    // Type 0 means no images, 1 one or two, 2 three or more:
                                    // "a,b,c" gives type 2. A string of only commas splits to
                                    // nothing and stays 0.
                                    newsListBean.type = 0;
                                    if (!TextUtils.isEmpty(fileIds)) {
                                        String[] fileIdArray = fileIds.split(",");

                                        if (fileIdArray.length > 2) {
                                            newsListBean.type = 2;
                                        } else if (fileIdArray.length > 0) {
                                            newsListBean.type = 1;
                                        }

                                        List<String> imagesUrl = new ArrayList<>();
                                        for (String fileId : fileIdArray) {
                                            // Each image URL carries the item's id and one file
                                            // id, plus the stored access token, not the OAuth
                                            // token.
                                            String imageUrl = getImageUrl(String.valueOf(newsListBean.id), fileId, apiToken);
                                            imagesUrl.add(imageUrl);
                                        }
                                        newsListBean.images = imagesUrl;
                                    }
                                }
                                return newsLists;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<NewsListBean>>() {

                            @Override
                            public void accept(List<NewsListBean> newsListBeans) {
                                // A load-more adds the page to the held list and emits only the
                                // new items.
                                if (isLoadMore) {
                                    mNewsListBeans.addAll(newsListBeans);
                                    _newsListBeansLoadMore.setValue(newsListBeans);
                                    _refreshMode.setValue(BaseViewModel.MODE_LOAD_MORE_SUCCESS);
                                } else {
                                    // A refresh replaces the held list and splits the page into
                                    // top and non-top items.
                                    _homeNewsListBeans.setValue(newsListBeans);
                                    mNewsListBeans.clear();
                                    mNewsListBeans.addAll(newsListBeans);
                                    List<NewsListBean> newsListBeansTop = new ArrayList<>();
                                    List<NewsListBean> newsListBeansRefresh = new ArrayList<>();
                                    for (NewsListBean newsListBean : newsListBeans) {
                                        if ("1".equals(newsListBean.istop)) {
                                            newsListBeansTop.add(newsListBean);
                                        } else {
                                            newsListBeansRefresh.add(newsListBean);
                                        }
                                    }
                                    // Publishes the held list object itself, so later load-more
                                    // appends change the list that observers of newsListBeans
                                    // already hold.
                                    _newsListBeans.setValue(mNewsListBeans);
                                    _newsListBeansTop.setValue(newsListBeansTop);
                                    _newsListBeansRefresh.setValue(newsListBeansRefresh);
                                    _refreshMode.setValue(BaseViewModel.MODE_REFRESH_SUCCESS);
                                }
                                // A page shorter than the requested pageSize, which falls back to
                                // PAGE_SIZE when 0, means no further pages.
                                if (newsListBeans.size() < (pageSize == 0 ? PAGE_SIZE : pageSize)) {
                                    // Set right after the success mode, so observers of
                                    // _refreshMode see both values in turn.
                                    _refreshMode.setValue(BaseViewModel.MODE_LOAD_MORE_DISABLE);
                                } else {
                                    _refreshMode.setValue(BaseViewModel.MODE_LOAD_MORE_ENABLE);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // 错误
                                _homeNewsListBeans.postValue(null);
                                // Parse or network errors end up here, and the failure mode
                                // depends on whether the request was a load-more.
                                _refreshMode.setValue(isLoadMore ? BaseViewModel.MODE_LOAD_MORE_FAIL
                                        : BaseViewModel.MODE_REFRESH_FAIL);
                                XLog.e("getNewsList %s", throwable.getMessage());
                            }
                        });
                // Handed to the base class's addDisposable with the other subscriptions of this
                // view model.
                addDisposable(disposable);
            }

            @Override
            public void onFail(String errMsg) {
                // The home list is cleared and the failure mode matches the request type.
                _homeNewsListBeans.postValue(null);
                _refreshMode.postValue(isLoadMore ? BaseViewModel.MODE_LOAD_MORE_FAIL
                        : BaseViewModel.MODE_REFRESH_FAIL);
            }
        });
    }

    final Map<String, Object> createNewsListParams(String categoryId, int pageSize, boolean isLoadMore) {
        Map<String, Object> params = new HashMap<>();
        // Reads the static token at call time, so the value from the OAuth step above is used.
        params.put("token", authToken);
        if (oaUserInfoBean != null) {
            params.put("userid", oaUserInfoBean.uid);
        }
        // The category is sent as seccategory; page and size follow from the held item count and
        // pageSize.
        params.put("seccategory", categoryId);
        // A refresh always asks for page 1. A load-more uses integer division by the page size,
        // so with 20, 40 held items give page 3, and so do 45.
        params.put("page", isLoadMore ? 1 + mNewsListBeans.size() / (pageSize == 0 ? PAGE_SIZE : pageSize) : 1);
        // A pageSize of 0 becomes 20, the same value used to work out the page above.
        params.put("size", pageSize == 0 ? PAGE_SIZE : pageSize);
        return params;
    }

    /**
     * Adds userid, docid, imagefileid and data_access_token to the attachment endpoint under the
     * configured news base URL. If that URL does not parse, the plain endpoint string is returned
     * with no query parameters.
     */
    final String getImageUrl(String docId, String image_file_id, String apiToken) {
        String value = HXYApiConfig.getInstance().getApiNewsUrl() + "subscribe/getAttachmentItemForFile";
        HttpUrl parse = HttpUrl.parse(value);
        if (parse != null) {
            HttpUrl.Builder builder = parse.newBuilder();
            // The userid is added only once user info has been loaded.
            if (oaUserInfoBean != null) {
                builder.addQueryParameter("userid", oaUserInfoBean.uid);
            }
            parse = builder.addQueryParameter("docid", docId)
                    .addQueryParameter("imagefileid", image_file_id)
                    .addQueryParameter("data_access_token", apiToken)
                    .build();
            value = parse.toString();
        }
        return value;
    }

}
