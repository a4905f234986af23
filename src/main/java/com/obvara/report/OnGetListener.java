package com.obvara.report;

/**
 * Waits in DeviceConfigure.get for a device id until a Creator puts it.
 */
public interface OnGetListener {
    /**
     * Called with the device id once a Creator has put it.
     */
    void onGet(String value);
}
