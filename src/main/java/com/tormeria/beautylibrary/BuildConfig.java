package com.tormeria.beautylibrary;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tormeria.beautylibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "2.4.5";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.tormeria.beautylibrary";
}
