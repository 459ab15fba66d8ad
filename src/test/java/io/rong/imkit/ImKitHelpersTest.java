package io.rong.imkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.rongcloud.rce.kit.Chat;

import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.RErrorCode;
import io.rong.imkit.model.ResultCallback;
import io.rong.imkit.utils.RongPortraitUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import stubserver.StubServer;

/** The app's helpers for the IM kit: who a chat's sender is, and which portrait addresses can be shown. */
@RunWith(AppTestRunner.class)
public class ImKitHelpersTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void theKitAsksTheAppsUserInfoProviderForASendersNameInAChat() {
        Chat.signIn("zhangsan");
        AtomicReference<UserInfo> sender = new AtomicReference<>();
        RongConfigCenter.conversationConfig().userInfoProvider.getUserInfo(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new ResultCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        sender.set(info);
                    }

                    @Override
                    public void onError(RErrorCode e) {
                        throw new AssertionError(e.toString());
                    }
                });
        assertEquals("李四", Infra.until(sender::get).getName());
    }

    @Test
    public void aPortraitIsValidAsAnExistingFileAWebAddressOrAnAppImage() throws IOException {
        File portrait = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        assertTrue(portrait.createNewFile());
        assertTrue(RongPortraitUtils.isValid("file://" + portrait.getAbsolutePath()));
        assertFalse(RongPortraitUtils.isValid("file://" + portrait.getAbsolutePath() + ".gone"));
        assertTrue(RongPortraitUtils.isValid("https://img.example/p.png"));
        assertTrue(RongPortraitUtils.isValid("drawable://rc_default_portrait"));
        assertTrue(RongPortraitUtils.isValid("avatar://lisi"));
        assertFalse(RongPortraitUtils.isValid("ftp://img.example/p.png"));
        assertFalse(RongPortraitUtils.isValid(""));
    }
}
