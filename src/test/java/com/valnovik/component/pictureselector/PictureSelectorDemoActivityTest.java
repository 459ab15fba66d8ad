/*
 * Opens the picture selector demo, writes a small file into its cache and presses the picture
 * button. The test answers the resulting content picker with that file's uri. After
 * AppHost.settle, the info text must list the picture as the first entry with its uri.
 */
package com.valnovik.component.pictureselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valnovik.easy.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class PictureSelectorDemoActivityTest {

    @Test
    public void pickedPictureIsListed() throws Exception {
        Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PictureSelectorDemoActivity.class));
        File picture = new File(activity.getCacheDir(), "photo.png");
        // Only the file's existence and its uri matter to the assertions below.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});

        activity.findViewById(R.id.bt_picture).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The button must open a content picker restricted to images.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // receiveResult hands the file's uri back to the demo as a RESULT_OK result of that picker
        // request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // AppHost.settle(300) lets pending work run before the info text is read.
        AppHost.settle(300);

        String info = ((TextView) activity.findViewById(R.id.tv_info)).getText().toString();
        // The info line must start with index 0, the first picked item; the whole text serves as
        // the failure message.
        assertTrue(info, info.startsWith("第0-"));
        assertTrue(info, info.contains(Uri.fromFile(picture).toString()));
    }
}
