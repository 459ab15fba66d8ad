package cn.rongcloud.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.rongcloud.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 2020031210;
  public static final String VERSION_NAME = "1.8.1";
  // Fields from the variant
  public static final String Sealmeeting_server = "meeting";
  public static final String MeetingLib_server = "meetingControl";
  public static final String Def_App_Server = "https://203.0.113.10:2443/api/";
}
