package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for the Bugly crash reporter, whose crash server is out of reach from here (the real SDK would try to
 * contact it at start): the two members the app calls. It keeps the app id and channel it was given and sends
 * nothing.
 */
public final class CrashReport {
    public static String appId;
    public static String appChannel;

    private CrashReport() {}

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }
}
