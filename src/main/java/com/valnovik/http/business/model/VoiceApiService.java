/*
 * Retrofit interface whose responses are parsed straight into the voice beans, with no MpApiResult
 * envelope.
 */
package com.valnovik.http.business.model;

import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.http.business.bean.voice.VoiceTipsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface VoiceApiService {

    @GET("hxy-voice-assistant/voice/clew")
    Observable<VoiceTipsBean> getVoiceTips();

    @GET("hxy-voice-assistant/voice/understand")
    Observable<VoiceBean> getVoiceUnderstand(@Query("text") String text);
}
