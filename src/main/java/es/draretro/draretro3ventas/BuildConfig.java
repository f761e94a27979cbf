package es.draretro.draretro3ventas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "es.draretro.draretro3ventas";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "20260929";
    public static final int VERSION_CODE = 570;
    public static final boolean ENABLE_CONFIG_BLOCK = true;
    public static final boolean ENABLE_ACRA = true;
}
