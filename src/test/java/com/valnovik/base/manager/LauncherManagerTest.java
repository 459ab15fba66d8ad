/*
 * Switches the app icon twice with LauncherManager and reads each alias's enabled state from the
 * package manager. After each switch the chosen alias is enabled and the other aliases checked are
 * disabled. After the first switch, the package's launch intent also resolves to the chosen alias.
 */
package com.valnovik.base.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.valnovik.easy.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LauncherManagerTest {

    @Test
    public void switchingTheIconLeavesOnlyThatLauncherEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();

        LauncherManager.changeLauncher(app, LauncherManager.launcherAlias11);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(app, LauncherManager.launcherAlias11));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(app, LauncherManager.launcherAliasNormer));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(app, LauncherManager.launcherAlias12));
        // The launch intent resolving to alias11 shows that the package manager now starts the app
        // from that alias.
        assertEquals(LauncherManager.launcherAlias11, pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());

        // Switching back to the normal alias must disable alias11 again, so the switch works in
        // both directions.
        LauncherManager.changeLauncher(app, LauncherManager.launcherAliasNormer);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(app, LauncherManager.launcherAliasNormer));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(app, LauncherManager.launcherAlias11));
    }

    /**
     * Returns the explicit enabled setting that the package manager holds for a component of this
     * package, looked up by class name.
     */
    private static int state(Application app, String name) {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, name));
    }
}
