package com.talbevo.tpms;

/**
 * 自动生成帮助程序类，以访问特定于构建的常量和字段。
 * 使用{@value #DEBUG}常数检测构建类型的时候是{@code debug}或者{@code release}
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talbevo.tpms";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.2";
}
