package com.lantatia.tvshowtime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lantatia.tvshowtime";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store";
  public static final int VERSION_CODE = 2022121401;
  public static final String VERSION_NAME = "8.45.0-2022121401";
  
  public static final Boolean NATIVE_CONNECT = false;
}
