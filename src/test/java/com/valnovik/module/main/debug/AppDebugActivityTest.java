package com.valnovik.module.main.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.login.Login;
import com.valnovik.module.login.ui.LoginActivity;
import com.valnovik.module.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The debug screen: five taps on the login logo, then its password ("easy" and the version code). */
@RunWith(AppTestRunner.class)
public class AppDebugActivityTest {

    @Test
    public void fiveTapsOnTheLoginLogoOpenTheDebugScreenWhichItsPasswordUnlocks() {
        Login.firstStart();
        SPUtil.setParam(RuntimeEnvironment.getApplication(), "PRIVACY_STATUS", true);
        Activity login = AppHost.followTo(AppHost.launch(), LoginActivity.class);
        View logo = login.findViewById(com.valnovik.module.login.R.id.iv_login_logo);
        for (int i = 0; i < 5; i++) {
            logo.performClick();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity debug = AppHost.start(next);
        assertTrue(debug instanceof AppDebugActivity);

        EditText password = debug.findViewById(R.id.et_pmm);
        password.setText("easy");
        debug.findViewById(R.id.bt_done).performClick();
        assertEquals(View.VISIBLE, debug.findViewById(R.id.ll_door).getVisibility());

        password.setText("easy" + AppUtils.getAppVersionCode());
        debug.findViewById(R.id.bt_done).performClick();
        assertEquals(View.GONE, debug.findViewById(R.id.ll_door).getVisibility());

        debug.findViewById(R.id.bt_server_info).performClick();
        assertTrue(((TextView) debug.findViewById(R.id.tv_info)).getText().toString().contains("MP_CANGQIONG_URL"));
    }
}
