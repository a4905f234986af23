/*
 * A process-wide singleton started in two steps: preInit opens EventStore and EventSender and
 * restores the remote config cached in the provider, then init records the first active date and
 * sets the enabled flag. Trace calls build a JSON event and pass it to EventSender, filtered by
 * the remote trace switch and name patterns. setRemoteConfig caches the server's switches in the
 * provider and applies them at once, and a change of hybrid label runs the listener registered for
 * the new label.
 */
package com.obvara.report;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.ApiClient;

/**
 * The reporting state behind QBReporter: builds events and device info, keeps them through
 * QBDataContentProvider (EventStore) and hands events to EventSender, which posts them in batches to the
 * report URL.
 */
public class ReportConfig {
    /**
     * Created with the class, so getInstance returns the same object each time.
     */
    private static final ReportConfig instance = new ReportConfig();

    private Context context;
    private EventStore eventStore;
    /**
     * Set only in preInit, so every track call needs preInit to have run first.
     */
    EventSender eventSender;
    private boolean enabled;
    /**
     * Stays true until an applied remote config sets onTraceEnable false; traceForever ignores it.
     */
    private boolean traceEnabled = true;
    private int hybridLabel;
    /**
     * Milliseconds between batch sends; a remote timeout of 30 replaces it with 30000.
     */
    private long flushInterval = 15000;
    /**
     * Regular expressions for trace names; an empty list lets every name through.
     */
    private List<String> expressions = new ArrayList<>();
    /**
     * Keyed by hybrid label; only the callback of the label just switched to runs.
     */
    private final Map<Integer, Runnable> hybridListeners = new HashMap<>();
    private String userId = "";
    private String activeDate = "";

    public static ReportConfig getInstance() {
        return instance;
    }

    /** Opens the store and the sender; events are kept from now on but sent only after init. */
    public void preInit(Context context, boolean isTest) {
        // Only the application context is held, as the singleton lives as long as the process.
        this.context = context.getApplicationContext();
        Logger.debugEnabled = isTest;
        eventStore = new EventStore(this.context.getContentResolver());
        eventSender = new EventSender(this.context, this.context.getContentResolver(), eventStore);
        // Reads back the row setRemoteConfig wrote, taking column 0 as the cached JSON, so last
        // run's switches apply before init.
        try (Cursor cursor = this.context.getContentResolver().query(ProviderUris.uri(ProviderUris.configPath),
                null, null, null, null)) {
            // No row or an empty one leaves the defaults: traces on, 15 s interval, no patterns,
            // label 0.
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                applyRemoteConfig(new JSONObject(cursor.getString(0)));
            }
        } catch (JSONException e) {
            Logger.error(e, "remote config");
        }
    }

    /** Starts sending; the first day this runs is kept as the active date. */
    public void init(Context context, boolean isTest) {
        Logger.debugEnabled = isTest;
        // getStore reads the loader's static instance, so getInstance must run before it.
        PersistentLoader.getInstance(context);
        ConfigurationStore store = (ConfigurationStore) PersistentLoader.getStore("qb_report_active_date");
        // Written only while empty, so the date stays the first day init ran, formatted as
        // yyyyMMdd.
        if (TextUtils.isEmpty(store.getConfig())) {
            store.setConfig(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
        }
        activeDate = store.getConfig();
        enabled = true;
    }

    public void traceEvent(String name, Map<String, String> properties) {
        if (traceEnabled && matches(name)) {
            track(name, properties, false);
        }
    }

    /** Recorded even when the remote config turns traces off. */
    public void traceForever(String name, Map<String, String> properties) {
        track(name, properties, false);
    }

    public void activePay(int totalFee) {
        Map<String, String> properties = new HashMap<>();
        properties.put("total_fee", String.valueOf(totalFee));
        // Payments are the only event here passed with flush true, with the fee as a string
        // property.
        track("active_pay", properties, true);
    }

    public void login(String userId, Map<String, String> userProperties) {
        // Later getCommonProperties calls carry this id; the user properties replace the stored
        // "user" row.
        this.userId = userId;
        eventStore.saveProps("user", toJson(userProperties).toString());
    }

    /** Keeps the device's ids and model in the provider; every batch carries them in common_props. */
    public void updateDeviceInfo() {
        JSONObject info = new JSONObject();
        // A null id leaves its key out, since JSONObject.put removes a key given a null value.
        try {
            info.put("imei", DeviceConfigure.getImei(context));
            info.put("imei2", DeviceConfigure.getImei2(context));
            info.put("android_id", DeviceConfigure.getAndroidID(context));
            info.put("oaid", DeviceConfigure.getOaid());
            info.put("model", DeviceConfigure.getModel());
            info.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            Logger.error(e, "device info");
        }
        // saveProps deletes the previous "device" row first, so only the latest info is kept.
        eventStore.saveProps("device", info.toString());
    }

    public void setOnHyBridChangeListener(int channel, Runnable callback) {
        // A later registration for the same label replaces the earlier callback.
        hybridListeners.put(channel, callback);
    }

    public int getHyBridLabel() {
        return hybridLabel;
    }

    /** Applies the server's switches and keeps them in the provider for the next start. */
    public void setRemoteConfig(boolean onTraceEnable, int hybridLabel, int timeout, List<String> expressions) {
        try {
            // Uses the keys applyRemoteConfig reads, so the cached row works unchanged when
            // preInit loads it on the next start.
            JSONObject config = new JSONObject().put("onTraceEnable", onTraceEnable).put("hybridLabel", hybridLabel)
                    .put("timeout", timeout).put("expressions", new JSONArray(expressions));
            ContentValues values = new ContentValues();
            values.put(ProviderUris.configPath, config.toString());
            context.getContentResolver().insert(ProviderUris.uri(ProviderUris.configPath), values);
            applyRemoteConfig(config);
        } catch (JSONException e) {
            Logger.error(e, "remote config");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlushEnabled() {
        return !TextUtils.isEmpty(getServerUrl());
    }

    public int getFlushBulkSize() {
        return 50;
    }

    public long getFlushInterval() {
        return flushInterval;
    }

    /** The report collector beside the app's API server: one setting, ApiClient's base URL. */
    public String getServerUrl() {
        return ApiClient.getBaseUrl() + "report";
    }

    public String getActiveDate() {
        return activeDate;
    }

    /** "1" when the app was installed over an earlier version, else "0". */
    public String getUpgradeUserFlag(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal install and update times mean the package was never updated.
            return info.firstInstallTime != info.lastUpdateTime ? "1" : "0";
        } catch (Exception e) {
            // A failed lookup counts as a fresh install.
            return "0";
        }
    }

    public JSONObject getCommonProperties() {
        JSONObject common = new JSONObject();
        try {
            common.put("channel", Properties.getProperty(Properties.CHANNEL, ""));
            common.put("package", Properties.getProperty(Properties.PACKAGE_NAME, ""));
            common.put("version", Properties.getProperty(Properties.APP_VERSION, ""));
            common.put("did", DeviceConfigure.getDid());
            common.put("qid", DeviceConfigure.getQID());
            common.put("oaid", DeviceConfigure.getOaid());
            common.put("user_id", userId);
            common.put("hybrid_label", hybridLabel);
            String device = eventStore.queryProps("device");
            // With no stored row yet an empty object is put, so the "device" and "user" keys are
            // still present.
            common.put("device", device == null ? new JSONObject() : new JSONObject(device));
            String user = eventStore.queryProps("user");
            common.put("user", user == null ? new JSONObject() : new JSONObject(user));
        } catch (JSONException e) {
            Logger.error(e, "common properties");
        }
        return common;
    }

    private void track(String name, Map<String, String> properties, boolean flush) {
        JSONObject event = new JSONObject();
        try {
            // The event holds the client time in milliseconds and the properties as a nested
            // object; the name goes to the sender separately.
            event.put("ts", System.currentTimeMillis());
            event.put("props", toJson(properties));
        } catch (JSONException e) {
            // A JSON failure is only logged; the partial event is still handed on.
            Logger.error(e, name);
        }
        eventSender.onEvent(name, event, flush);
    }

    private static JSONObject toJson(Map<String, String> properties) {
        // A null map becomes an empty object, so every event has props.
        return properties == null ? new JSONObject() : new JSONObject(properties);
    }

    /** With expressions set, only traces whose name matches one of them are recorded. */
    private boolean matches(String name) {
        for (String expression : expressions) {
            // String.matches needs the whole name to match: "pay_.*" passes "pay_click" but not
            // "pay".
            if (name.matches(expression)) {
                return true;
            }
        }
        // Reached only with no match, so this is true just when there are no patterns.
        return expressions.isEmpty();
    }

    private void applyRemoteConfig(JSONObject config) {
        traceEnabled = config.optBoolean("onTraceEnable", true);
        // A missing or non-positive timeout keeps the current interval.
        if (config.optInt("timeout") > 0) {
            flushInterval = config.optInt("timeout") * 1000L;
        }
        // Patterns are replaced, not merged, so a config without them clears the filter.
        expressions = new ArrayList<>();
        JSONArray array = config.optJSONArray("expressions");
        for (int i = 0; array != null && i < array.length(); i++) {
            expressions.add(array.optString(i));
        }
        int label = config.optInt("hybridLabel");
        // A missing label reads as 0, and the callback runs only on a change, so applying the same
        // label twice triggers it once.
        if (label != hybridLabel) {
            hybridLabel = label;
            Runnable callback = hybridListeners.get(label);
            if (callback != null) {
                callback.run();
            }
        }
    }
}
