package com.valnovik.webcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.content.pm.Signature;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.ChooseCardFromWXCardPackage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valnovik.component.web.WebPage;
import com.valnovik.easy.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * WeChat is played here: it is installed with its own signing certificate (the one the open SDK
 * checks), takes the app's requests as started activities and answers the way it does, through
 * the SDK's MMessageActV2 to the app's wxapi.WXEntryActivity.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class WechatBridgeTest {
    private static final String WECHAT = "com.tencent.mm";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void installWeChat() throws Exception {
        StubServer.get().reset();
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = WECHAT;
        info.signatures = new Signature[]{new Signature((String) f.get(null))};
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(WECHAT, WECHAT + ".ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider";
        Robolectric.buildContentProvider(WeChatProvider.class).create(provider);
    }

    /** WeChat's provider, where the SDK leaves the requests that it hands over by launching WeChat. */
    public static class WeChatProvider extends ContentProvider {
        static Uri last;
        static String[] lastArgs;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            last = uri;
            lastArgs = selectionArgs;
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Intent nextRequestToWeChat() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        return null;
    }

    private void answer(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        args.token = "com.tencent.mm.openapi.token";
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WECHAT;
            }
        }, args);
        Intent back = shadowOf(app).getNextStartedActivity();
        back.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        AppHost.start(back);
    }

    @Test
    public void shareReachesWeChatAndItsAnswerReachesThePage() {
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/share.html");
        Map<String, Object> share = new HashMap<>();
        share.put("action", "share");
        share.put("type", "text");
        share.put("data", "{\"text\":\"今日简报\",\"scene\":1}");
        String id = page.call("wechat", share);

        Intent request = nextRequestToWeChat();
        assertEquals("今日简报", request.getStringExtra("_wxtextobject_text"));
        assertEquals(1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertNull(page.answer(id));

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "用户取消";
        answer(resp);
        JSONObject result = page.answer(id);
        assertEquals(-1, (int) result.getInteger("code"));
        assertEquals("用户取消", result.getString("msg"));
    }

    @Test
    public void pickedInvoiceCardsComeBackWithTheirDetails() {
        WebPage page = WebPage.link(StubServer.get().url() + "/h5.example/invoice.html");
        Map<String, Object> card = new HashMap<>();
        card.put("action", "card");
        String id = page.call("wechat", card);
        assertEquals("content://com.tencent.mm.sdk.comm.provider/chooseCardFromWX", WeChatProvider.last.toString());
        assertTrue(Arrays.asList(WeChatProvider.lastArgs).contains("INVOICE"));

        ChooseCardFromWXCardPackage.Resp resp = new ChooseCardFromWXCardPackage.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.cardItemList = "[{\"card_id\":\"pInv0002\",\"encrypt_code\":\"code0002\",\"app_id\":\"wx0000000000000000\"}]";
        answer(resp);
        AppHost.settle(1500);
        JSONObject result = page.answer(id);
        assertEquals(0, (int) result.getInteger("code"));
        JSONArray invoices = result.getJSONArray("data");
        assertEquals("测试出行服务有限公司", invoices.getJSONObject(0).getString("payee"));
        assertEquals(3200, (int) invoices.getJSONObject(0).getJSONObject("user_info").getInteger("fee"));
    }
}
