package com.valnovik.module.voice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String LIBRARY_PACKAGE_NAME = "com.valnovik.module.voice";

  public static final String BUILD_TYPE = "release";

  public static final String VOICE_URL = "wss://mp.example/cangqiong-gateway/hxy-voice-assistant/voice/websocket";
  public static final String FLAVOR = "pro";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
