/*
 * Runs SSO login in two steps. The first button checks the auth URL and opens WebViewActivity with
 * it. The page's result comes back through onActivityResult and fills the code field. The login
 * button then hands the trimmed domain and code to MeetingManager.loginBySSO. ACTION_GET_CODE
 * serves both as the request code and as the "action" extra, and onActivityResult matches on that
 * request code.
 */
package com.valnovik.hwmeeting.demo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.webview.WebViewActivity;

/**
 * SSO 登录：打开企业的认证页取得授权码，再用域名和授权码登录会议。
 */
public class FragmentContainerActivity extends Activity {
    private EditText etDomain;
    private EditText etAuthUrl;
    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_sso_login);
        etDomain = findViewById(R.id.sso_domain);
        etAuthUrl = findViewById(R.id.sso_auth_url);
        etCode = findViewById(R.id.sso_code);
        // An empty or all-space URL is refused here with a toast, before any WebView is opened.
        findViewById(R.id.sso_get_code).setOnClickListener(v -> {
            String url = etAuthUrl.getText().toString().trim();
            if (TextUtils.isEmpty(url)) {
                DemoUtil.showToast("认证地址不能为空");
                return;
            }
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("requestUrl", url);
            intent.putExtra("action", WebViewActivity.ACTION_GET_CODE);
            // The request code must match the check in onActivityResult, or the returned code is
            // ignored.
            startActivityForResult(intent, WebViewActivity.ACTION_GET_CODE);
        });
        // Domain and code are trimmed but not checked, so empty strings reach loginBySSO. Its
        // outcome is not handled on this screen.
        findViewById(R.id.sso_login).setOnClickListener(v -> MeetingManager.getInstance().loginBySSO(getApplication(),
                etDomain.getText().toString().trim(), etCode.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code field is filled only for our request with RESULT_OK and non-null data. A
        // cancelled page leaves the field as it was.
        if (requestCode == WebViewActivity.ACTION_GET_CODE && resultCode == RESULT_OK && data != null) {
            etCode.setText(data.getStringExtra("result"));
        }
    }
}
