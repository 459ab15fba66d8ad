/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (not served): keeps the
 * adaptation settings. Adapting scales units to a design size that the manifest declares; this
 * app's manifest declares none, so nothing is rescaled and every screen keeps the platform's
 * density, which is what the settings the app makes (dp and sp off) ask for.
 */
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;
import me.jessyan.autosize.unit.UnitsManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final UnitsManager unitsManager = new UnitsManager();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }
}
