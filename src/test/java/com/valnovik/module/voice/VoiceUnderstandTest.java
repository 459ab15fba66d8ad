package com.valnovik.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.http.business.model.VoiceApiModel;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** Text understanding (what a tapped tip asks): a sentence to what it asks the app to do. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class VoiceUnderstandTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Login.signIn("zhangsan");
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
