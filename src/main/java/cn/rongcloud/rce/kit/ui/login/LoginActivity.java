package cn.rongcloud.rce.kit.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnovik.component.router.RouterManager;

/**
 * The kit's login entry, where its splash, settings and password reset send a signed-out user.
 * The app signs in through its own login screen (IAM, the gateway, then the kit's session), so
 * this one hands its extras on to that screen in a new task and closes.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        RouterManager.goLogin(extras == null ? new Bundle() : extras,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
    }
}
