/*
 * Builds each content URI from the package name kept in Properties plus a table path, so callers
 * pass only eventsPath, propsPath or configPath.
 */
package com.obvara.report;

import android.net.Uri;

/**
 * The paths of QBDataContentProvider, whose authority is "<package>.QBDataContentProvider".
 */
public class ProviderUris {
    public static String eventsPath = "events";
    public static String propsPath = "props";
    public static String configPath = "configs";

    public static Uri uri(String path) {
        return Uri.parse("content://" + Properties.getProperty(Properties.PACKAGE_NAME, "")
                + ".QBDataContentProvider/" + path);
    }
}
