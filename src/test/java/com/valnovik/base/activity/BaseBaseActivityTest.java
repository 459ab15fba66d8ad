/*
 * Opens a ContainerActivity that hosts the guide fragment twice. The first time it uses the
 * default settings; the second time it follows saved gray mode and a saved font scale. The second
 * screen's decor view must use a hardware layer, and its configuration must carry the saved scale.
 */
package com.valnovik.base.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.valnovik.base.manager.SPDataManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class BaseBaseActivityTest {

    /**
     * Each call creates a new screen, so settings saved between two calls are picked up when the
     * screen is created.
     */
    private static Activity openScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class);
        intent.putExtra("frag", "com.valnovik.module.main.ui.GuideFragment");
        return AppHost.start(intent);
    }

    @Test
    public void savedGrayModeAndFontScaleApplyToEveryScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // This is the baseline: without gray mode, the decor view has no layer.
        assertEquals(View.LAYER_TYPE_NONE, openScreen().getWindow().getDecorView().getLayerType());

        SPDataManager.getInstance().saveGrayMode(app, true);
        SPDataManager.getInstance().saveFontScale(app, 1.4F);
        Activity screen = openScreen();

        assertEquals(View.LAYER_TYPE_HARDWARE, screen.getWindow().getDecorView().getLayerType());
        // The float comparison allows up to 0.001 of drift from 1.4.
        assertEquals(1.4F, screen.getResources().getConfiguration().fontScale, 0.001F);
    }
}
