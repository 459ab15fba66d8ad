package com.valnovik.module.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.TwoLevelHeader;

import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.easy.AppHost;
import com.valnovik.infra.Infra;
import com.valnovik.module.home.Home;
import com.valnovik.module.voice.socket.SocketManager;
import com.valnovik.module.voice.ui.activity.VoiceActivity;

import org.java_websocket.client.WebSocketClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import stubserver.StubServer;

/**
 * The voice assistant as the home screen opens it: its tips, holding to talk over the speech
 * socket, and the commands it carries out.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class VoiceAssistantTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Home.signIn("zhangsan");
    }

    /** Runs the app until the supplier gives a value, waiting in real time for the server's answers. */
    private static <T> T until(Supplier<T> value) {
        for (int i = 0; i < 100; i++) {
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            AppHost.settle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the app did not get there");
    }

    /**
     * Opens the assistant as the main screen's Home tab does, from its second floor (pulled down
     * past the refresh), and answers its permission request.
     */
    private static Activity openAssistant() {
        FragmentActivity home = Home.tab("/home/HomeFragment");
        ((TwoLevelHeader) home.findViewById(com.valnovik.module.home.R.id.home_two_level_header)).openTwoLevel(false);
        Activity activity = AppHost.start(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        assertTrue(activity instanceof VoiceActivity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return activity;
    }

    private static RecyclerView tips(Activity activity) {
        RecyclerView tips = activity.findViewById(R.id.rcv_tips);
        until(() -> tips.getAdapter() != null && tips.getAdapter().getItemCount() > 0);
        tips.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, 1080, tips.getMeasuredHeight());
        return tips;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static boolean socketOpen() {
        try {
            Field f = SocketManager.class.getDeclaredField("clientSocket");
            f.setAccessible(true);
            WebSocketClient socket = (WebSocketClient) f.get(null);
            return socket != null && socket.isOpen();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void holdingToTalkShowsWhatWasHeardAndOpensTheAppItNames() {
        Activity activity = openAssistant();
        RecyclerView tips = tips(activity);
        assertEquals(Infra.list(Infra.data("voice").get("tips")).size(), tips.getAdapter().getItemCount());
        assertTrue(AppHost.whole(tips.getChildAt(0)));

        Infra.list(Infra.data("voice").get("heard")).add("打开公文处理");
        View record = activity.findViewById(R.id.iv_voice_record);
        touch(record, MotionEvent.ACTION_DOWN);
        until(VoiceAssistantTest::socketOpen);
        touch(record, MotionEvent.ACTION_UP);

        TextView content = activity.findViewById(R.id.tv_voice_content);
        until(() -> "打开公文处理".contentEquals(content.getText()));
        Intent web = until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Uri url = Uri.parse(((WebConfig) web.getSerializableExtra("WebConfig")).getUrl());
        assertEquals("101", url.getQueryParameter("workAppId"));
    }

    /** A hold that a parent takes over (a cancel instead of a lift) still ends the utterance. */
    @Test
    public void aCancelledHoldStillShowsWhatWasHeard() {
        Activity activity = openAssistant();
        Infra.list(Infra.data("voice").get("heard")).add("打开公文处理");
        View record = activity.findViewById(R.id.iv_voice_record);
        touch(record, MotionEvent.ACTION_DOWN);
        until(VoiceAssistantTest::socketOpen);
        touch(record, MotionEvent.ACTION_CANCEL);

        TextView content = activity.findViewById(R.id.tv_voice_content);
        until(() -> "打开公文处理".contentEquals(content.getText()));
    }

    @Test
    public void understoodTipsSwitchTheMainTabOrScan() {
        AtomicReference<VoiceConstant> tab = new AtomicReference<>();
        RxBus.getDefault().subscribe(this, VoiceRxBusConstant.VOICE_RXBUS_MAIN, new RxBus.Callback<VoiceConstant>() {
            @Override
            public void onEvent(VoiceConstant voiceConstant) {
                tab.set(voiceConstant);
            }
        });
        Activity activity = openAssistant();
        tips(activity).getChildAt(0).performClick(); // 打开通讯录
        assertEquals(VoiceConstant.VOICE_OPEN_ADDRESS_LIST, until(tab::get));
        assertTrue(activity.isFinishing());
        RxBus.getDefault().unregister(this);

        activity = openAssistant();
        tips(activity).getChildAt(1).performClick(); // 扫一扫
        AppHost.followTo(activity, CaptureActivity.class);
    }
}
