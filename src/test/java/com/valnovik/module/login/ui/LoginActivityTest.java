package com.valnovik.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.rongcloud.rce.kit.ui.login.LoadingDataActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.R;

import io.rong.imlib.RongIMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** The login screen (/login/LoginActivity): password and face login, their refusals, the privacy popup, re-login tips. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void passwordLoginSignsInToTheSignInCentreTheGatewayAndTheImServer() {
        ReportManager.getInstances().deleteData();
        Activity login = Login.start();
        Login.type(login, R.id.et_login_account, " ZhangSan ");
        Login.type(login, R.id.et_login_pwd, "Easy@2023-pw");
        Login.tap(login, R.id.tv_login);

        Login.reported("zhangsan");
        // the loading screen after a login, which goes on to the main screen
        Intent loading = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingDataActivity.class.getName(), loading.getComponent().getClassName());
        assertEquals("login", loading.getStringExtra("from"));
        JSONObject rce = JSON.parseObject(LocalStoreUtils.getRCELoginInfo());
        assertEquals(10000, rce.getIntValue("code"));
        assertEquals("zhangsan", rce.getJSONObject("result").getJSONObject("staff").getString("id"));
        assertEquals("zhangsan", LocalStoreUtils.getAccount());
        Map<String, Object> grant = Infra.map(Infra.data("login"), "mpTokens", LocalStoreUtils.getAccessToken());
        assertEquals("zhangsan", grant.get("account"));
        JSONObject iam = JSON.parseObject(LocalStoreUtils.getIAMLoginInfo());
        Map<String, Object> session = Infra.map(Infra.data("login"), "sessions", iam.getString("headerAuthorization"));
        assertEquals(session.get("usk"), iam.getString("usk"));
        assertEquals(session.get("tokenId"), JSON.parseObject(LocalStoreUtils.getIAMUserInfo()).getString("tokenId"));
        assertTrue(Infra.keptEvents().contains("login##password"));
    }

    @Test
    public void aWrongPasswordAndEmptyFieldsShowTheirMessagesAndSignNobodyIn() {
        Activity login = Login.start();
        Login.type(login, R.id.et_login_account, "");
        Login.tap(login, R.id.tv_login);
        assertEquals("请输入账号", Login.toast());

        Login.type(login, R.id.et_login_account, "zhangsan");
        Login.type(login, R.id.et_login_pwd, " ");
        Login.tap(login, R.id.tv_login);
        assertEquals("请输入密码", Login.toast());

        Login.type(login, R.id.et_login_pwd, "Easy@2024");
        Login.tap(login, R.id.tv_login);
        assertEquals("用户名或密码错误", Infra.until(() -> "请输入密码".equals(Login.toast()) ? null : Login.toast()));
        assertNull(Infra.data("login").get("sessions"));
        assertNull(LocalStoreUtils.getAccessToken());
    }

    @Test
    public void faceLoginAndForgotPasswordStopAtTheFaceDeviceOnceTheAccountHasABizToken() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Activity login = Login.start();
        Login.type(login, R.id.et_login_account, "nobody");
        Login.tap(login, R.id.tv_login_by_face);
        assertEquals("用户不存在", Login.toast());

        Login.type(login, R.id.et_login_account, "WangWu");
        Login.tap(login, R.id.tv_login_by_face);
        assertEquals("手机不支持", Infra.until(() -> "用户不存在".equals(Login.toast()) ? null : Login.toast()));
        assertFalse(LocalStoreUtils.getPasswordLogin());
        Login.tap(login, R.id.tv_forget_pwd);

        Map<String, Object> bizTokens = Infra.map(Infra.data("login"), "bizTokens");
        Infra.until(() -> bizTokens.size() == 2);
        assertEquals(Arrays.asList("wangwu", "wangwu"), new ArrayList<>(bizTokens.values()));
        assertNull(LocalStoreUtils.getAccessToken());
    }

    @Test
    public void thePrivacyPopupHoldsTheLoginPageUntilItsTermsAreAgreed() {
        // a first start whose privacy terms are not agreed yet
        Login.firstStart();
        Activity login = AppHost.followTo(AppHost.launch(), LoginActivity.class);
        login.onWindowFocusChanged(true);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertFalse(login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        popup.findViewById(R.id.tv_privacy).performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://privacy.example/privacy-policy.html", link.getDataString());

        popup.findViewById(R.id.tv_privacy_agree).performClick();
        assertEquals(login.getString(R.string.privacy_toast), Login.toast());
        assertFalse((boolean) SPUtil.getParam(login, "PRIVACY_STATUS", false));

        popup.findViewById(R.id.ll_privacy_read).performClick();
        popup.findViewById(R.id.tv_privacy_agree).performClick();
        assertTrue((boolean) SPUtil.getParam(login, "PRIVACY_STATUS", false));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void theTypedAccountStaysWhenTheLoginScreenIsRecreated() {
        Activity login = Login.start();
        Login.type(login, R.id.et_login_account, "zhangsan");
        login.recreate(); // as a configuration change does
        AppHost.settle(500);
        Activity again = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof LoginActivity && a != login) {
                again = a;
            }
        }
        assertEquals("zhangsan", ((TextView) again.findViewById(R.id.et_login_account)).getText().toString());
    }

    @Test
    public void anotherDevicesLoginIsToldWithoutLoggingOutAndASilentReLoginLogsOut() {
        Activity main = AppHost.start(Login.signIn("zhangsan"));
        RongIMClient.connectOnOtherDevice("imtoken:zhangsan"); // zhangsan's IM token (infra.json)
        AppHost.followTo(main, LoginActivity.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(LocalStoreUtils.getAccessToken());

        // the gateway freezes the application: the next start's splash wipes the cache and, once
        // its notice is confirmed, opens the login screen for a silent re-login
        ShadowAlertDialog.reset();
        Infra.map(Infra.data("shell"), "gatewayApps", "YOUR_APP_ID").put("frozen", true);
        Activity splash = AppHost.launch();
        AlertDialog frozen = Infra.until(ShadowAlertDialog::getLatestAlertDialog);
        assertEquals("应用已冻结", shadowOf(frozen).getTitle().toString());
        frozen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        AppHost.followTo(splash, LoginActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(LocalStoreUtils.getAccessToken());
        Infra.until(() -> Infra.map(Infra.data("login"), "sessions").isEmpty());
    }
}
