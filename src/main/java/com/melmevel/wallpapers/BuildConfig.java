package com.melmevel.wallpapers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melmevel.wallpapers.straykids";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "straykids";
  public static final int VERSION_CODE = 20204;
  public static final String VERSION_NAME = "2.2.4";
}
