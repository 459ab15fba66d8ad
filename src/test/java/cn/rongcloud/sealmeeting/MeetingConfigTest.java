/*
 * Checks that the meeting kit is bound to the application and reacts to network error events on
 * the default EventBus. Each of the two error events shows a toast with its code and is forwarded
 * as a ResultCodeSendEvent. The test collects the forwarded events through its own subscriber.
 */
package cn.rongcloud.sealmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.rongcloud.common.net.event.NetEvent;
import cn.rongcloud.sealmeeting.base.Event;

import com.valnovik.easy.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MeetingConfigTest {

    /**
     * Holds the codes of the forwarded ResultCodeSendEvents in the order they arrive.
     */
    private final List<Integer> forwarded = new ArrayList<>();

    @Subscribe
    public void onResultCode(Event.ResultCodeSendEvent event) {
        // This subscriber has the default thread mode, so it runs on the posting thread and the
        // list is filled before post returns.
        forwarded.add(event.getErrorCode());
    }

    @Test
    public void theAppStartsTheKitWhichShowsAndForwardsNetworkErrors() {
        assertSame(RuntimeEnvironment.getApplication(), MeetingConfig.getInstance().getApp());
        // The test registers only after the binding check and unregisters in finally, so this
        // object never stays on the shared default bus, even when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new NetEvent.NetErrorCodeEvent(4005));
            assertEquals("请求失败（4005）", ShadowToast.getTextOfLatestToast());
            EventBus.getDefault().post(new NetEvent.LibNetErrorCodeEvent(31002));
            assertEquals("会议服务请求失败（31002）", ShadowToast.getTextOfLatestToast());
            // The two codes arrive in posting order because delivery is synchronous with each
            // post.
            assertEquals(List.of(4005, 31002), forwarded);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
