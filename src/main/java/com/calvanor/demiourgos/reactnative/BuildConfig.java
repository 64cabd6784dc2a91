package com.calvanor.demiourgos.reactnative;

public final class BuildConfig {
}
