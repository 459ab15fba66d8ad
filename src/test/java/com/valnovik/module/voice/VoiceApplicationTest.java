/*
 * Resets the recorder to a fresh RecordConfig, runs the voice module's init with the application,
 * and checks that the record directory became the "record" folder inside the cache directory.
 */
package com.valnovik.module.voice;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The voice module's start: the recorder gets its folder.
 */
@RunWith(com.valnovik.easy.AppTestRunner.class)
public class VoiceApplicationTest {

    @Test
    public void initGivesTheRecorderItsFolder() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh config means a directory left behind by another test cannot make the assertion
        // pass.
        RecordManager.getInstance().changeRecordConfig(new RecordConfig());
        VoiceApplication.getInstance().init(app);
        assertEquals(new File(app.getCacheDir(), "record").getPath(), RecordManager.getInstance().getRecordConfig().getRecordDir());
    }
}
