/*
 * Starts the no-network screen with the extras that name the screen it replaces, then presses
 * refresh. The screen must finish and relaunch the screen it replaced, with that screen's own
 * extra carried over.
 */
package com.valnovik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valnovik.base.R;
import com.valnovik.base.bean.ClassBean;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class NoNetActivityTest {

    @Test
    public void retryRelaunchesTheScreenItStoodInForWithItsExtras() {
        // as BaseActivity.setNetCheck sends it: the screen's class and that screen's extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoNetActivity.class);
        // ClassBean wraps the screen's class so it can travel in the intent as an extra.
        intent.putExtra("class", new ClassBean(ContainerActivity.class));
        // This extra belongs to the replaced screen, and the relaunch has to carry it over.
        intent.putExtra("frag", "com.valnovik.module.main.ui.GuideFragment");
        Activity noNet = AppHost.start(intent);

        noNet.findViewById(R.id.refresh).performClick();

        // Finishing keeps the no-network screen from staying beneath the screen it relaunches.
        assertTrue(noNet.isFinishing());
        Intent relaunch = shadowOf(noNet).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("com.valnovik.module.main.ui.GuideFragment", relaunch.getStringExtra("frag"));
    }
}
