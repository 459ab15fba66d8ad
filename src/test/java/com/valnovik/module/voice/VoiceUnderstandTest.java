package com.valnovik.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.http.business.model.VoiceApiModel;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** Text understanding (what a tapped tip asks): a sentence to what it asks the app to do. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class VoiceUnderstandTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Map<String, Object> grant = new HashMap<>();
        grant.put("account", "zhangsan");
        grant.put("refreshToken", "voice-refresh");
        Map<String, Object> grants = new HashMap<>();
        grants.put("voice-access", grant);
        Infra.data("login").put("mpTokens", grants);
        LocalStoreUtils.saveAccessToken("voice-access");
        LocalStoreUtils.setCurrentAccount("zhangsan");
    }

    @Test
    public void aSentenceIsUnderstoodAsAnActionWithItsSlot() {
        VoiceBean meeting = Infra.value(new VoiceApiModel().getVoiceUnderStand("帮我预约视频会议"));
        assertEquals(0, meeting.code);
        assertEquals("VOICE_RESERVE_ONLINE_MEETING", meeting.data.targetType);
        assertNull(meeting.data.slot);

        VoiceBean app = Infra.value(new VoiceApiModel().getVoiceUnderStand("打开 公文处理"));
        assertEquals("VOICE_BOX", app.data.targetType);
        assertEquals("公文处理", app.data.slot);
        assertEquals("打开 公文处理", app.toText);
    }

    @Test
    public void aSentenceAskingForNothingKnownIsNotUnderstood() {
        VoiceBean none = Infra.value(new VoiceApiModel().getVoiceUnderStand("今天天气怎么样"));
        assertEquals(1, none.code);
        assertNull(none.data);
        assertEquals(1, Infra.value(new VoiceApiModel().getVoiceUnderStand(" ")).code);
    }
}
