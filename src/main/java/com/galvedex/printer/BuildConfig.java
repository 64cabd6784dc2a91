package com.galvedex.printer;

public final class BuildConfig {
}
