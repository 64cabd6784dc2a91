/*
 * logDir is computed once at class initialization, so later changes to appName don't change it.
 */
package com.galvedex.print.util;

import java.io.File;

public class LogConfig {
    public static String appName = "iminPrinter";
    public static final String logDir = "/storage/emulated/0/" +
            "iminPrinterlogs" + File.separator + appName + File.separator;
}
