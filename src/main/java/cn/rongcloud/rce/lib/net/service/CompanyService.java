/*
 * Retrofit endpoint that fetches one company's details: the id fills the {companyId} path segment,
 * and the reply arrives in a result envelope.
 */
package cn.rongcloud.rce.lib.net.service;

import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.internal.GsonResultInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CompanyService {

    @GET("companies/{companyId}")
    Observable<GsonResultInfo<CompanyInfo>> getCompanyInfo(@Path("companyId") String companyId);
}
