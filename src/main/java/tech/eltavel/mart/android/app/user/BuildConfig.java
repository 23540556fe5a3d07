package tech.eltavel.mart.android.app.user;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "in.dapizzahub.android.app.user";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.56";
  public static final int VERSION_CODE = 212;
}
