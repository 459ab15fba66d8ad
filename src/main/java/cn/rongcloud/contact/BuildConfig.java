package cn.rongcloud.contact;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "cn.rongcloud.contact";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = 2020031210;
  public static final String VERSION_NAME = "1.8.1";
  public static final boolean RCE_FRIEND = false;
  public static final boolean SWITCH_HWCALL= true;
}
