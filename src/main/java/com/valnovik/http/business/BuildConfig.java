package com.valnovik.http.business;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.valnovik.http.business";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME_EASY = "4.7.5";
  public static final long VERSION_CODE_EASY = 230621001L;
  public static final String VERSION_NAME = "1.0";
  public static final Boolean SEARCH_MEMBER_VISIT = true;
}
