/*
 * Exposes the two voice-assistant calls of VoiceApiService, running the request on the IO
 * scheduler and delivering results on the main thread. No unwrapping function is applied, so
 * subscribers receive each response bean exactly as the service parses it.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.VoiceApiServiceFactory;
import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.http.business.bean.voice.VoiceTipsBean;
import com.valnovik.xhttp.base.BaseModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VoiceApiModel implements BaseModel {
    private final VoiceApiService voiceApiService;

    public VoiceApiModel() {
        // The proxy comes from the VoiceApiServiceFactory singleton, not from MPApiConfig.
        voiceApiService = VoiceApiServiceFactory.getInstance().create(VoiceApiService.class);
    }

    public Observable<VoiceTipsBean> getVoiceTips(){
        return voiceApiService.getVoiceTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<VoiceBean> getVoiceUnderStand(String text){
        return voiceApiService.getVoiceUnderstand(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
