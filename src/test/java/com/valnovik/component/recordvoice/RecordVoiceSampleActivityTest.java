/*
 * Drives the voice recorder demo through RecordVoiceActivity. Playing before any recording toasts
 * a null path. A press and release on the hold button finishes the recording screen and fills the
 * path field with a new .m4a file under the RecordVoice external files directory. Playing that
 * file, once media info is registered for it, toasts start and then completion. The second test
 * ends the recording from the demo's close button and expects no path.
 */
package com.valnovik.component.recordvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valnovik.component.recordvoice.core.RecordVoiceActivity;
import com.valnovik.easy.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The recorder demo: record a voice on the recording screen, see its file, play it back. */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class RecordVoiceSampleActivityTest {

    /**
     * Sends one touch event at point (10,10) in the view, using the current uptime as both down
     * time and event time, which is enough to drive the hold button's down and up handling.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void aRecordedVoiceIsShownAndPlaysBack() {
        Activity demo = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RecordVoiceSampleActivity.class));
        EditText path = demo.findViewById(R.id.et_path);
        demo.findViewById(R.id.bt_play_voice).performClick();
        // No recording exists yet, so the path is null and the demo's toast says so.
        assertEquals("path = null", ShadowToast.getTextOfLatestToast());

        demo.findViewById(R.id.bt_record_voice).performClick();
        // The demo starts the recorder from the application context, so the intent is read from
        // the application's shadow and then started by the test.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecordVoiceActivity.class.getName(), next.getComponent().getClassName());
        Activity recording = AppHost.start(next);
        View hold = recording.findViewById(R.id.bt_hold_record);
        touch(hold, MotionEvent.ACTION_DOWN);
        // Down then up with no time between them ends the hold at once; the recording screen
        // finishes and hands its file path back to the demo's field.
        touch(hold, MotionEvent.ACTION_UP);
        assertTrue(recording.isFinishing());
        String file = path.getText().toString();
        // The name must start with voice_ inside the RecordVoice external files directory and end
        // with .m4a; the full path serves as the failure message.
        assertTrue(file, file.startsWith(demo.getExternalFilesDir("RecordVoice").getPath() + "/voice_") && file.endsWith(".m4a"));

        // ShadowMediaPlayer needs media info for a data source before it can play it. A duration
        // of 1000 ms with a preparation delay of 0 lets playback complete within the 1200 ms
        // settle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(demo, Uri.parse(file)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        demo.findViewById(R.id.bt_play_voice).performClick();
        assertEquals("onStart", ShadowToast.getTextOfLatestToast());
        AppHost.settle(1200);
        assertEquals("onComplete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeEndsTheRecordingScreenWithoutAFile() {
        Activity demo = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RecordVoiceSampleActivity.class));
        demo.findViewById(R.id.bt_record_voice).performClick();
        Activity recording = AppHost.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The close button sits on the demo screen but ends the recording screen, and the path
        // field stays empty because nothing was recorded.
        demo.findViewById(R.id.bt_close).performClick();
        assertTrue(recording.isFinishing());
        assertEquals("", ((EditText) demo.findViewById(R.id.et_path)).getText().toString());
    }
}
