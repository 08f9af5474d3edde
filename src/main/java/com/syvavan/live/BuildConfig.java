package com.syvavan.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {

  public final static String BUILD_TYPE = "release";

  public final static String CHANNEL = "film";

  public final static boolean DEBUG = false;

  public final static String FLAVOR = "film";

  public final static String LIBRARY_PACKAGE_NAME = "com.syvavan.live";
}
