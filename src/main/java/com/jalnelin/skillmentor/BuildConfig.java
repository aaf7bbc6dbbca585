package com.jalnelin.skillmentor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gethabitcoach.android2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 150;
  public static final String VERSION_NAME = "3.0.4";
  public static final String AMPLITUDE_SDK_KEY = "YOUR_AMPLITUDE_SDK_KEY";
  public static final boolean DEBUG_LOG_ENABLED = false;
  public static final boolean FIREBASE_CRASH_ENABLED = true;
  public static final boolean LOG_EVENTS_TO_REMOTE_ENABLED = true;
}
