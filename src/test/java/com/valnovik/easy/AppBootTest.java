/*
 * Checks that the application the manifest names is a TinkerApp, that its launch intent resolves
 * to SplashActivity, and that the splash, once set up from that intent, shows a SplashFragment2
 * under the tag SPLASH with the app name on screen.
 */
package com.valnovik.easy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.valnovik.module.main.ui.SplashActivity;
import com.valnovik.module.main.ui.SplashFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app boots from its manifest's application and its launcher opens the splash screen. */
@RunWith(AppTestRunner.class)
public class AppBootTest {

    @Test
    public void theLauncherOpensTheSplashScreenOfTheBootedApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TinkerApp);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();

        // The fragment is looked up by tag, so a different fragment class added under the same tag
        // fails the instanceof check.
        Fragment shown = splash.getSupportFragmentManager().findFragmentByTag("SPLASH");
        assertTrue(shown instanceof SplashFragment2);
        // AppHost.texts collects only trimmed, non-empty texts of visible views, so the app name
        // must actually be shown, not merely present in the resources.
        assertTrue(AppHost.texts(splash).contains(app.getString(R.string.app_name)));
    }
}
