/*
 * Compile-time constants for this release build: debug off, package name, build type, distribution
 * channel, and version code and name.
 */
package com.minedor.shark;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.minedor.shark";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "wandoujia";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.0.3";
}
