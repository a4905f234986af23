/*
 * Process-wide cache of device identifiers, keyed by string. Values enter through put, which
 * Creator.save posts on the main thread. Readers use get with a listener: the listener runs at
 * once if a value is cached, or waits in a per-key queue until put. Readers can also use the plain
 * getters, which return "" when nothing is cached, or the Sync getters, which poll every 200 ms
 * off the main thread. IMEI and Android ID are read from the system once and cached, with ""
 * cached on failure. A QID request is redirected to DID while the QID mode property selects DID.
 */
package com.obvara.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备属性工具类
 * <p>
 *
 */
public class DeviceConfigure {

    public static final String DID = "did";

    public static final String IMEI = "imei";
    public static final String IMEI2 = "imei2";
    public static final String ANDROID_ID = "androidid";

    public static final String QID = "qid";

    public static final String OAID = "oaid";

    /**
     * Listeners waiting for a value, keyed by resolved key; get adds to a key's list while it has
     * no cached value, and put notifies the list and then drops it.
     */
    private static Map<String, List<OnGetListener>> listenersByKey = new HashMap<>();

    /**
     * Synchronized, as the Sync getters poll it from worker threads while Creator puts on the main
     * thread.
     */
    private static Map<String, String> valueCache = Collections.synchronizedMap(new HashMap<>());

    /**
     * QID becomes DID when APP_QID_MODE is QID_MODE_DID, which is also the default when the
     * property is unset; with mode "2" QID stays "qid". Other keys pass through unchanged.
     */
    private static String resolveKey(String key) {
        if (QID.equals(key)) {
            String mode = Properties.getProperty(Properties.APP_QID_MODE, Properties.QID_MODE_DID);
            if (Properties.QID_MODE_DID.equals(mode)) {
                return DID;
            }
        }
        return key;
    }

    /**
     * Reads slot 1: on O and later through getImei(1), earlier through a reflective lookup of
     * getImei(int). Any Throwable, such as NoSuchMethodException or a null result meeting
     * toString, gives "".
     */
    private static String readImei2(Context context) {
        try {
            @SuppressLint("HardwareIds")
            String imei = "";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei(1);
            } else {
                Class<?> telephonyManagerClass = telephonyManager.getClass();
                Method getImei = telephonyManagerClass.getDeclaredMethod("getImei", int.class);
                imei = getImei.invoke(telephonyManager, 1).toString();
            }
            return imei;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * 读取 IMEI 号
     *
     * @param context context
     * @return SDK 某些版本，需要系统权限，才能获取
     */
    private static String readImei(Context context) {
        // Slot 0 only. A thrown exception leaves the result as ""; a null from the platform is
        // returned, and getImei turns it into "".
        String imei = "";
        try {
            @SuppressLint("HardwareIds")
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei(0);
            } else {
                imei = tm.getDeviceId(0);
            }
        } catch (Exception ignored) {}
        return imei;
    }

    /**
     * 获取设备机型
     *
     * @return 获取设备机型
     */
    public static String getModel() {
        // 获取当前设备机型
        String model = Build.MODEL;
        // A null or empty model becomes "UNKNOWN"; otherwise surrounding whitespace is trimmed.
        return (TextUtils.isEmpty(model)) ? "UNKNOWN" : model.trim();
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            // The first successful read is cached. A null from Settings is cached as "", so the
            // system is not asked again. An exception returns "" without caching, so the next call
            // retries.
            String androidId = valueCache.get(ANDROID_ID);
            if (null == androidId) {
                androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                if (null != androidId) {
                    valueCache.put(ANDROID_ID, androidId);
                } else {
                    valueCache.put(ANDROID_ID, "");
                    androidId = "";
                }
            }
            return androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null listener is ignored. A cached value, even "", reaches the listener synchronously on
     * the calling thread; otherwise the listener is queued until put supplies that key.
     */
    public static void get(String key, OnGetListener listener) {
        if (null == listener) {
            return;
        }
        key = resolveKey(key);
        String value = valueCache.get(key);
        if (null != value) {
            listener.onGet(value);
            return;
        }
        List<OnGetListener> listeners = listenersByKey.get(key);
        if (null == listeners) {
            listeners = new ArrayList<>();
            listenersByKey.put(key, listeners);
        }
        listeners.add(listener);
    }

    public static void put(String key, String value) {
        // Resolved as in get(), so a QID put in DID mode reaches the listeners waiting on DID.
        key = resolveKey(key);
        // The cache is written before notification, so a get made from inside a callback finds the
        // value instead of queuing again.
        valueCache.put(key, value);
        List<OnGetListener> listeners = listenersByKey.get(key);
        if (null == listeners || listeners.isEmpty()) {
            return;
        }
        for (OnGetListener listener : listeners) {
            listener.onGet(value);
        }
        // Removing the list after the loop means each queued listener fires once; later gets are
        // served from the cache.
        listenersByKey.remove(key);
    }

    public static String getImei(Context context) {
        // A cached "" counts as present, so a failed read is not retried.
        String imei = valueCache.get(IMEI);
        if (null == imei) {
            imei = readImei(context);
            if (null == imei) {
                imei = "";
            }
            valueCache.put(IMEI, imei);
        }
        return imei;
    }

    public static String getImei2(Context context) {
        String imei2 = valueCache.get(IMEI2);
        if (null == imei2) {
            imei2 = readImei2(context);
            if (null == imei2) {
                imei2 = "";
            }
            valueCache.put(IMEI2, imei2);
        }
        return imei2;
    }

    /**
     * The main thread is refused because Creator.save delivers values through the main looper;
     * blocking it would stop that put from running.
     */
    public static String getDidSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        String did = getDid();
        // Loops with no upper bound until some put() stores a non-empty DID; an interrupt keeps its
        // flag and ends the wait with what is there.
        while (TextUtils.isEmpty(did)) {
            did = getDid();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        return did;
    }

    public static String getDid() {
        String did = valueCache.get(DID);
        if (did == null) {
            did = "";
        }
        return did;
    }

    /**
     * Same polling as getDidSync, but on the OAID entry.
     */
    public static String getOaidSync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        String oaid = getOaid();
        while (TextUtils.isEmpty(oaid)) {
            oaid = getOaid();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
        return oaid;
    }

    /**
     * 获取qid
     *
     * @return QID
     */
    public static String getQID() {
        // Going through resolveKey means that in DID mode this returns the DID value.
        String qid = valueCache.get(resolveKey(QID));
        if (qid == null) {
            qid = "";
        }
        return qid;
    }
    public static String getOaid() {
        String oaid = valueCache.get(OAID);
        if (oaid == null) {
            oaid = "";
        }
        return oaid;
    }

    /**
     * 启动创建任务
     *
     * @param creators 属性创建者
     */
    public static void startCreate(Creator... creators) {
        // A null or empty array does nothing; creators run in argument order on the calling
        // thread.
        if (null != creators && creators.length > 0) {
            for (Creator creator : creators) {
                creator.create();
            }
        }
    }
}
