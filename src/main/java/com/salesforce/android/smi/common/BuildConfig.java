package com.salesforce.android.smi.common;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean("false");
}
