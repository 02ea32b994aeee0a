package com.valvonor.memorycard;

public final class BuildConfig {
  public static final String FLAVOR = "website";

  public static final String APPLICATION_ID = "com.valvonor.memorycard";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.0.1";

  public static final String API_BASE_URL = "https://api.service.example";

  public static final String DISTRIBUTION_CHANNEL = "website";

  public static final boolean SELF_UPDATE_ENABLED = true;

  public static final int VERSION_CODE = 3;

  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

  public static final boolean DEBUG = false;
}
