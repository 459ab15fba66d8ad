package com.valnovik.module.mine;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String VERSION_NAME_EASY = "4.7.5";

  public static final long VERSION_CODE_EASY = 230621001L;
  public static final String LIBRARY_PACKAGE_NAME = "com.valnovik.module.mine";
  public static final String BUILD_TYPE = "release";

  public static final String needHWMeeting = "true";

  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
