/*
 * Exposes the news subscription endpoints through the news factory of HXYApiConfig and unwraps
 * each HXYApiResult envelope to its payload with BaseFunction. Both methods subscribe on the IO
 * scheduler but never observe on the main thread, so subscribers receive results on a background
 * thread.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.bean.NewsSubscribeBean;
import com.valnovik.xhttp.base.BaseModel;
import com.valnovik.xhttp.response.BaseFunction;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class HXYApiNewsModel implements BaseModel {
    private final HXYApiNewsService hxyApiNewsService;

    public HXYApiNewsModel() {
        hxyApiNewsService = HXYApiConfig.getInstance().getNewsFactory().create(HXYApiNewsService.class);
    }

    /**
     * 获取订阅分类
     */
    public Observable<List<NewsSubscribeBean>> getSubscribeList() {
        return hxyApiNewsService.getSubscribeList()
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取订阅内容
     *
     * @param map 参数
     */
    public Observable<String> getNewsList(Map<String, Object> map) {
        // The payload is a plain String that the caller must parse, and the caller's map is sent
        // as the request body.
        return hxyApiNewsService.getNewsList(map)
                .map(new BaseFunction<>())
                .subscribeOn(Schedulers.io());
    }
}
