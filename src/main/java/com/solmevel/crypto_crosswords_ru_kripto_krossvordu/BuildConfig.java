package com.solmevel.crypto_crosswords_ru_kripto_krossvordu;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solmevel.crypto_crosswords_ru_kripto_krossvordu";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.2.12";
  public static final int VERSION_CODE = 10212;
}
