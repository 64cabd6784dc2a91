package com.altezo.rms;

public final class BuildConfig {
}
