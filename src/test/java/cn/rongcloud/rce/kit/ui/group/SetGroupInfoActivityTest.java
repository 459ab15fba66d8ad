package cn.rongcloud.rce.kit.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.Chat;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class SetGroupInfoActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void aPortraitPickedFromTheAlbumIsCroppedUploadedAndBecomesTheNewGroupsPortrait() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a group started from the private chat's settings: the peer and a colleague picked in the organization
        IMCenter.getInstance().insertIncomingMessage(ConversationType.PRIVATE, "zhangsan", "zhangsan",
                new Message.ReceivedStatus(0), TextMessage.obtain("拉个群吧"), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "张三").performClick();
        Activity detail = Chat.details(Chat.started());
        detail.findViewById(R.id.iv_add_member).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        Chat.pick(detail, pick, "集团公司", "信息技术部", "软件开发处", "李四");
        Activity create = AppHost.start(shadowOf(detail).getNextStartedActivity());
        assertTrue(create instanceof SetGroupInfoActivity);
        create.findViewById(R.id.add_group_portrait).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), "picked".getBytes(StandardCharsets.UTF_8));
        shadowOf(create).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(create).getNextStartedActivity();
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop app writes the square picture where it is told.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(cropped.getPath()).toPath(), "cropped".getBytes(StandardCharsets.UTF_8));
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());

        int portraitSize = (int) create.getResources().getDimension(R.dimen.rce_dimen_size_75);
        Infra.until(() -> create.findViewById(R.id.add_group_portrait).getLayoutParams().width == portraitSize);
        create.findViewById(R.id.bt_create_group).performClick();

        Map<String, Object> group = Infra.until(() -> cn.rongcloud.rce.kit.ui.chat.PrivateChatDetailActivityTest.groupOf("zhaoliu", "zhangsan", "lisi"));
        String portrait = (String) group.get("portrait_url");
        String file = portrait.substring(portrait.lastIndexOf('/') + 1);
        String content = (String) Infra.map(Infra.data("infra"), "files").get(file);
        assertEquals("cropped", new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8));
        assertTrue(Infra.until(create::isFinishing));
    }
}
