package io.fenneria.diveeplink;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "io.fenneria.diveeplink";
  public static final String BUILD_TYPE = "commercial";

  public static final String VERSION_NAME = "1.2.1";
}
