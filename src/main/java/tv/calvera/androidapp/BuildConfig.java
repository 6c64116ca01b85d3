package tv.calvera.androidapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tv.calvera.androidapp.staging";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "staging";
  public static final int VERSION_CODE = 261;
  public static final String VERSION_NAME = "1.1.5";
  public static final String API_BASE_URL = "https://dev.videoapp.example/v2/app/";
}
