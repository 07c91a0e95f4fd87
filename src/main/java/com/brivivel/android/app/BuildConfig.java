package com.brivivel.android.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivivel.pro_show";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "builderAppProduction";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "v2.6.3.4";
  // Fields from product flavor: builderApp
  public static final String FLAVOR_appType = "builderApp";
  // Fields from product flavor: production
  public static final String FLAVOR_endpoint = "production";
  public static final String PERSONAL_CALENDAR_URL = "https://calendars.eventapp.example";
  public static final String SERVER_URL = "https://api.eventapp.example/v4/";
  public static final boolean IS_STUDIO = false;
}
