/*
 * Retrofit endpoints to get organization zip info, to download an archive from a given URL and to
 * read one department.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.DepartmentInfo;
import cn.rongcloud.rce.lib.model.OrganizationZipBean;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OrganizationService {

    @POST
    @Streaming
    Observable<ResponseBody> downloadOrganizationZip(@Url String url);

    @GET("organization/all")
    Observable<GsonResultInfo<OrganizationZipBean>> getOrganizationZipInfo();

    @GET("departments/{id}")
    Observable<GsonResultInfo<DepartmentInfo>> getDepartmentInfo(@Path("id") String id);
}
