package com.valnovik.easy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valnovik.easy.prod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 230621001;
  public static final String VERSION_NAME = "4.7.5";
  public static final long VERSION_CODE_EASY = 230621001L;
  public static final String VERSION_NAME_EASY = "4.7.5";
  public static final String PLATFORM = "all";

  public static final String MESSAGE = "I am the patch apk";
  // 必须保证唯一，否则会检测出tinker-id冲突
  public static final String TINKER_ID = "4.7.5-230621001";
}
