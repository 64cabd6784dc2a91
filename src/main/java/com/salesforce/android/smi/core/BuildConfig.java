package com.salesforce.android.smi.core;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean("false");
}
