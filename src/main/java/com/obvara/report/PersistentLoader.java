package com.obvara.report;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the reporting SDK's preferences and hands out the stores kept in them by name.
 */
public class PersistentLoader {
    private static PersistentLoader instance;
    private final SharedPreferences prefs;

    private PersistentLoader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("qb_report", Context.MODE_PRIVATE);
    }

    public static synchronized PersistentLoader getInstance(Context context) {
        if (instance == null) {
            instance = new PersistentLoader(context);
        }
        return instance;
    }

    /**
     * getInstance must run first, or instance is null and this throws. Each call makes a new
     * store, but stores with one name share one preference.
     */
    public static Object getStore(String name) {
        return new ConfigurationStore(instance.prefs, name);
    }
}
