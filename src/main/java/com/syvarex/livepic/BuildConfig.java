package com.syvarex.livepic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ixneno.liveu";
  public static final String BUILD_TYPE = "product";
  public static final String FLAVOR = "liveu";
  public static final int VERSION_CODE = 1200;
  public static final String VERSION_NAME = "1.0";
}
