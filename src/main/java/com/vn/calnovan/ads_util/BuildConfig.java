package com.vn.calnovan.ads_util;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.vn.calnovan.ads_util";
  public static final String BUILD_TYPE = "release";
  public static final String AD_MOD_APP_ID = "YOUR_ADMOB_APP_ID";
  public static final String ADS_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111";
  public static final String ADS_INTER_TEST = "ca-app-pub-3940256099942544/1033173712";
  public static final String ADS_ADMOD_NATIVE_ID1 = "ca-app-pub-3940256099942544/2247696110";
  public static final String ADS_ADMOD_NATIVE_ID2 = "ca-app-pub-3940256099942544/2247696110";
  public static final String ADS_ADMOD_OPEN_APP_ID1 = "YOUR_ADMOB_OPEN_APP_ID1";
  public static final String ADS_ADMOD_OPEN_APP_ID2 = "YOUR_ADMOB_OPEN_APP_ID2";
  public static final String ADS_ADMOD_INTER_ID1 = "YOUR_ADMOB_INTER_ID1";
  public static final String ADS_ADMOD_INTER_ID2 = "YOUR_ADMOB_INTER_ID2";
  public static final String APPLOVIN_SDK_KEY = "YOUR_APPLOVIN_SDK_KEY";
  public static final String MAX_INTER_AD_UNIT_ID = "YOUR_MAX_INTER_AD_UNIT_ID";
  public static final String MAX_BANNER_AD_UNIT_ID = "YOUR_MAX_BANNER_AD_UNIT_ID";
  public static final String MAX_ADS_NATIVE = "ca-app-pub-3940256099942544/2247696110";
  public static final String MAX_ADS_OPEN_APP_ID = "ca-app-pub-3940256099942544/3419835294";
}
