package com.obvara.report;

import android.content.SharedPreferences;

/**
 * One string kept under its name in the reporting SDK's preferences (PersistentLoader).
 */
public class ConfigurationStore {
    private final SharedPreferences prefs;
    private final String name;

    ConfigurationStore(SharedPreferences prefs, String name) {
        this.prefs = prefs;
        this.name = name;
    }

    public void setConfig(String value) {
        // apply writes in the background, but a getConfig right after already sees the value.
        prefs.edit().putString(name, value).apply();
    }

    public String getConfig() {
        // null until a value is set.
        return prefs.getString(name, null);
    }
}
