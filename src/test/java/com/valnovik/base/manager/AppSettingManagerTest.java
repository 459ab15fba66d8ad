package com.valnovik.base.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.valnovik.base.activity.ContainerActivity;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The saved night-mode setting, applied by every screen as it opens. */
@RunWith(AppTestRunner.class)
public class AppSettingManagerTest {

    /**
     * A fresh process holds no screens of an earlier one: the test host keeps earlier tests'
     * screens, and a night-mode change would recreate them against their closed app.
     */
    @Before
    public void setUp() throws Exception {
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    private static int night() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra("frag", "com.valnovik.module.main.ui.GuideFragment");
        Activity screen = AppHost.start(intent);
        return screen.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void theSavedNightModeTurnsTheNextScreenDarkAndBackLight() {
        SPDataManager.getInstance().saveNightMode(RuntimeEnvironment.getApplication(), true);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night());

        SPDataManager.getInstance().saveNightMode(RuntimeEnvironment.getApplication(), false);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night());
    }
}
