/*
 * Shows a news article in the JsBridge web host, adds a custom title bar fragment at the top on
 * first creation, and lets that fragment change the page's text size.
 */
package com.valnovik.module.news.ui.detail;

import android.os.Bundle;
import com.tencent.smtt.sdk.WebSettings;

import com.valnovik.component.web.jsbridge.ui.JsBridgeActivity;

public class NewsDetailActivity extends JsBridgeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the activity is being recreated, so the title bar is not
        // added a second time.
        if (savedInstanceState == null) {
            setDefineTitlebar();
        }
    }
    private void setDefineTitlebar() {
        NewsTitlebarFragment titlebarFragment = NewsTitlebarFragment.getInstance();
        // Level 1 is the level the title bar maps to 100 percent zoom.
        titlebarFragment.setRating(1);
        addTopFragment(titlebarFragment);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goBack();
    }

    public void setFontSize(int fontSize) {
        // fontSize is a percentage of normal text size, so 100 leaves the text unchanged.
        WebSettings settings = getWebview().getSettings();
        settings.setTextZoom(fontSize);
    }
}
