package com.sf.gather;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.sf.gather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.sf.gather";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.1.1";
  public static final String SDK_NAME = "sf-gather-sdk";

  public static final String VERSION = "unspecified";
}
