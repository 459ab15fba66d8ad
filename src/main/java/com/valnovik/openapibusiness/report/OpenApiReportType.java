package com.valnovik.openapibusiness.report;

/**
 * When data is reported (the app config's reportMode, which may name several, e.g. "0,1"): at the
 * app's start, when it comes to the foreground or goes back, or at once.
 */
public class OpenApiReportType {
    public static final String APP_START = "0";
    public static final String FOREGRROUND = "1";
    public static final String REAL_TIME = "2";
}
