package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.contact.StaffDetailFragment2;
import cn.rongcloud.contact.databinding.FragmentStaffDetail2Binding;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;

import io.rong.imkit.utils.RouteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** A staff member's detail page as the contact lists open it: the company info, the star and a chat with them. */
@RunWith(AppTestRunner.class)
public class RceStaffDetailTest {

    private Intent mainStart;

    @Before
    public void setUp() {
        StubServer.get().reset();
        mainStart = Login.signIn("zhangsan");
    }

    @After
    public void tearDown() {
        AppHost.closeAll();
    }

    private List<Object> favorites() {
        return Infra.list(Infra.map(Infra.data("contacts"), "favorites").get("zhangsan"));
    }

    @Test
    public void showsTheStaffAndKeepsTheStarAndItsRemoval() {
        Activity main = AppHost.start(mainStart);
        Screens.tap(main, "通讯录");
        Screens.tap(main, "本公司");
        Activity members = Screens.started();
        Screens.tap(members, "信息技术部");
        Screens.tap(members, "运维处");
        Screens.tap(members, "王五");
        Activity detail = Screens.started();
        assertTrue(detail instanceof StaffDetailActivity);
        Infra.until(() -> Screens.texts(detail).contains("王五"));
        assertTrue(Screens.texts(detail).contains("工程师"));

        Screens.tap(detail, "关注");
        Infra.until(() -> favorites().contains("wangwu"));

        Screens.tap(detail, "关注");
        Infra.until(() -> !favorites().contains("wangwu"));
        assertFalse(favorites().contains("wangwu"));
        assertEquals(List.of("lisi", "zhaoliu"), favorites());
    }

    @Test
    public void aStarredContactsDetailStartsAChatWithThem() {
        Activity main = AppHost.start(mainStart);
        Screens.tap(main, "通讯录");
        Screens.tap(main, "关注联系人");
        Screens.tap(main, "李四");
        Activity detail = Screens.started();
        Infra.until(() -> Screens.texts(detail).contains("高级工程师"));

        Screens.tap(detail, "发消息");
        ChatActivity chat = AppHost.followTo(detail, ChatActivity.class);
        assertEquals("lisi", chat.getIntent().getStringExtra(RouteUtils.TARGET_ID));
    }

    @Test
    public void theCardOfAStaffWithNoEmailHasNoEmailLine() throws Exception {
        for (Object user : Infra.list(Infra.data("infra").get("users"))) {
            if ("wangwu".equals(Infra.map(user).get("account"))) {
                Infra.map(user).remove("email");
            }
        }
        Activity main = AppHost.start(mainStart);
        Screens.tap(main, "通讯录");
        Screens.tap(main, "本公司");
        Activity members = Screens.started();
        Screens.tap(members, "信息技术部");
        Screens.tap(members, "运维处");
        Screens.tap(members, "王五");
        Activity detail = Screens.started();
        Infra.until(() -> Screens.texts(detail).contains("王五"));

        Fragment page = null;
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof StaffDetailFragment2) {
                page = f;
            }
        }
        FragmentStaffDetail2Binding binding = DataBindingUtil.getBinding(page.requireView());
        binding.ivOpenQrCode.performClick();
        Bitmap image = ((BitmapDrawable) binding.ivQrCode.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        String card = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertTrue(card, card.contains("N:王五"));
        assertFalse(card, card.contains("EMAIL"));
    }
}
