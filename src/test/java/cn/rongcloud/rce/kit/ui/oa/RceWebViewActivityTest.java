/*
 * Checks RceWebViewActivity. A PDF URL is handed straight to RcePdfWebViewActivity and the screen
 * finishes. A page is loaded in the WebView, and its links stay in it. The page's JavaScript
 * interface can show a save button, which runs window.save() and closes the screen. open builds
 * the activity with options shown, runs it through setup, then settles.
 */
package cn.rongcloud.rce.kit.ui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RceWebViewActivityTest {

    private static RceWebViewActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RceWebViewActivity.class)
                .putExtra(Const.URL, url).putExtra("showOptions", true);
        // setup carries the activity through create, start and resume.
        RceWebViewActivity activity = Robolectric.buildActivity(RceWebViewActivity.class, intent).setup().get();
        AppHost.settle(200);
        return activity;
    }

    @Test
    public void aPdfLinkOpensThePdfViewerInsteadOfThePage() {
        String pdf = StubServer.get().url() + "/files.example/report.pdf";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RceWebViewActivity.class).putExtra(Const.URL, pdf);
        // The screen finishes in onCreate, so (as on a device) it is never resumed.
        RceWebViewActivity activity = Robolectric.buildActivity(RceWebViewActivity.class, intent).create().get();

        // The URL is handed on unchanged to the PDF viewer.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RcePdfWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pdf, next.getStringExtra(Const.URL));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageLoadsFollowsItsLinksAndSavesThroughTheH5Button() {
        String page = StubServer.get().url() + "/h5.example/oa/form.html";
        RceWebViewActivity activity = open(page);
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        assertEquals(page, web.getLastLoadedUrl());
        // The options icon shows because open passes showOptions as true.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_options).getVisibility());

        String other = StubServer.get().url() + "/h5.example/oa/next.html";
        // Returning true means the screen handles the link itself, and it loads the link in the
        // same WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, other));
        assertEquals(other, web.getLastLoadedUrl());

        View save = activity.findViewById(R.id.tv_save_button);
        // The save button stays hidden until the page asks for it.
        assertEquals(View.GONE, save.getVisibility());
        // Calls the bridge method directly, as page script would; the settle gives the change time
        // to reach the view.
        activity.new JavaScriptInterface().showSaveButton(true);
        AppHost.settle(100);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        // Save is done by running the page's own window.save() function.
        assertTrue(web.getLastEvaluatedJavascript().contains("window.save()"));
        assertTrue(activity.isFinishing());
    }
}
