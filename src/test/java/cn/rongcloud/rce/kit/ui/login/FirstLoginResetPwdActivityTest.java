package cn.rongcloud.rce.kit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.widget.ClearWriteEditText;
import stubserver.StubServer;

/** The enterprise-IM kit's first-login reset: the new password goes to its server, then back to login. */
@RunWith(AppTestRunner.class)
public class FirstLoginResetPwdActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
    }

    @Test
    public void theNewPasswordIsSavedAndLoginOpensAgain() {
        Login.signIn("lisi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstLoginResetPwdActivity.class)
                .putExtra("login_oldPwd", "Easy@2023-pw");
        Activity reset = AppHost.start(intent);
        ((ClearWriteEditText) reset.findViewById(R.id.rce_login_reset_pwd)).setText("Easy@2024");
        ((ClearWriteEditText) reset.findViewById(R.id.rce_login_reset_confirm_pwd)).setText("Easy@2024");
        reset.findViewById(R.id.rce_login_reset_pwd_ok).performClick();

        Map<String, Object> lisi = Infra.until(() -> {
            for (Object u : Infra.list(Infra.data("infra").get("users"))) {
                if ("lisi".equals(Infra.map(u).get("account")) && "Easy@2024".equals(Infra.map(u).get("password"))) {
                    return Infra.map(u);
                }
            }
            return null;
        });
        assertEquals("lisi", lisi.get("staffId"));
        Intent next = Infra.until(() -> shadowOf(reset).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
