package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;

import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A group's QR card, opened from the group chat's settings: the group's name and size, a code to join it. */
@RunWith(AppTestRunner.class)
public class GroupQrCodeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        // lisi keeps the group among their groups (the Contacts tab's 我的群组)
        Infra.map(Infra.data("infra"), "favGroups").put("lisi", new ArrayList<>(List.of("g1")));
        SignIn.rce("lisi");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    @Test
    public void theGroupCardCarriesAJoinCodeForTheGroupSharedByMe() throws Exception {
        Activity detail = Chat.details(Chat.groupChat(Screens.main(), "项目协作群"));
        // the card takes the group's name and size that the screen has loaded when it is tapped
        Infra.until(() -> Screens.texts(detail).contains("群成员(3)"));
        detail.findViewById(R.id.groupQrcode).performClick();
        Activity card = Screens.next(detail);

        assertTrue(Screens.texts(card).contains("项目协作群"));
        assertTrue(Screens.texts(card).contains("3人"));
        Bitmap image = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.rce_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertTrue(text, text.startsWith(StubServer.get().url() + "/im.example/qrcode/QR.html?key="));
        assertEquals("g1", QRCodeManager.getGroupIdByEncodeString(text));
        assertEquals("lisi", QRCodeManager.getSharerIdByEncodeString(text));
    }
}
