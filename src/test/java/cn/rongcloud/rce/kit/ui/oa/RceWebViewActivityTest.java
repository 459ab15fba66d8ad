package cn.rongcloud.rce.kit.ui.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;

import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stubserver.StubServer;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RceWebViewActivityTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Chat.signIn("zhaoliu");
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    /** Taps the link in a message of 李四's chat; gives what that starts. */
    private static Intent tapped(String url) {
        String text = "请看 " + url;
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain(text), System.currentTimeMillis(), null);
        AppHost.settle(500);
        Chat.row(Chat.chatsTab(), "李四").performClick();
        Activity chat = Chat.started();
        Chat.tapLink(chat, text, url);
        return Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static RceWebViewActivity open(String url) {
        RceWebViewActivity activity = (RceWebViewActivity) AppHost.start(tapped(url));
        AppHost.settle(200);
        return activity;
    }

    @Test
    public void aPdfLinkOpensThePdfViewerInsteadOfThePage() {
        String pdf = StubServer.get().url() + "/files.example/report.pdf";
        Intent link = tapped(pdf);
        // The screen finishes in onCreate, so (as on a device) it is never resumed.
        RceWebViewActivity activity = Robolectric.buildActivity(RceWebViewActivity.class, link).create().get();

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
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_options).getVisibility());

        String other = StubServer.get().url() + "/h5.example/oa/next.html";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, other));
        assertEquals(other, web.getLastLoadedUrl());

        View save = activity.findViewById(R.id.tv_save_button);
        assertEquals(View.GONE, save.getVisibility());
        activity.new JavaScriptInterface().showSaveButton(true);
        AppHost.settle(100);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertTrue(web.getLastEvaluatedJavascript().contains("window.save()"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOptionsListStaysWhenTheScreenTurns() {
        RceWebViewActivity activity = open(StubServer.get().url() + "/h5.example/oa/form.html");
        activity.findViewById(R.id.iv_options).performClick();
        AppHost.settle(100);
        activity.recreate(); // as a turn of the screen does
        AppHost.settle(500);
        RceWebViewActivity again = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (a instanceof RceWebViewActivity && a != activity) {
                again = (RceWebViewActivity) a;
            }
        }
        DialogFragment options = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("showOptionsDialog");
        List<String> texts = AppHost.texts(options.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("在浏览器中打开", "复制链接地址")));
    }
}
