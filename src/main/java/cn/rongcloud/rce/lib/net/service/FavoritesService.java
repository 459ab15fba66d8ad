/*
 * Retrofit endpoint that POSTs a caller-built map as the request body and returns the favorites
 * list wrapped in a result envelope.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FavoritesService {

    @POST("fav/all")
    Observable<GsonResultInfo<InternalFavoritesListInfo>> getFavoritesList(
            @Body Map<String, Object> body);

}
