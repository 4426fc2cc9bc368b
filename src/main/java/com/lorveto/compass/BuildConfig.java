package com.lorveto.compass;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lorveto.compass.weathermap";
  public static final String BUILD_TYPE = "release";
}
