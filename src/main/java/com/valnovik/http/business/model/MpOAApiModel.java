/*
 * Calls two OA endpoints whose responses share no common wrapper, so each method checks its own
 * success field. A failed check becomes an error emission, and both calls run on the io scheduler
 * without switching back.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.MpCertificateBean;
import com.valnovik.http.business.bean.MpSealBean;
import com.valnovik.xhttp.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MpOAApiModel implements BaseModel {
    private final MpOAApiService mpOAApiService;

    public MpOAApiModel() {
        mpOAApiService = MPApiConfig.getInstance().getMpApiServiceFactory().create(MpOAApiService.class);
    }

    public Observable<String> getCertificate(Map<String, Object> body) {
        return mpOAApiService.getCertificate(body)
                .map(bean-> {
                    // Only code "0000" counts as success; a null or any other code ends the stream
                    // with an Exception whose message is desc.
                    if (!"0000".equals(bean.code)) {
                        throw new Exception(bean.desc);
                    }
                    // On success the emitted String is also desc, so that one field serves as both
                    // result text and error message.
                    return bean.desc;
                })
                .subscribeOn(Schedulers.io());
    }

    public Observable<Object> getSeal(Map<String, Object> body) {
        return mpOAApiService.getSeal(body)
                .map(bean-> {
                    // Success means status equals "success"; anything else, null included, fails
                    // with a fixed message.
                    if (!"success".equals(bean.status)) {
                        throw new Exception("领用失败");
                    }
                    // The cast widens data to match Observable<Object>.
                    return (Object) bean.data;
                })
                .subscribeOn(Schedulers.io());
    }
}
