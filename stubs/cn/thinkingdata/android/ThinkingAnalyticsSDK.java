/*
 * track builds each record from the super properties, then the dynamic tracker's properties, then
 * the event's own, so later keys overwrite earlier ones. It adds identity and offset time, and
 * appends the record to the public events list. sharedInstance ignores its arguments.
 */
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the ThinkingData analytics SDK, whose package Maven Central does not serve and whose server is
 * out of reach: the members the app calls. It keeps the tracked events, with the identity and the super
 * properties they carry, in memory instead of sending them.
 */
public class ThinkingAnalyticsSDK {
    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private static ThinkingAnalyticsSDK instance;
    private static long timeOffset;

    public final List<JSONObject> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject userProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private String distinctId;
    private String accountId;

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
        }
        return instance;
    }

    public static void calibrateTime(long timestamp) {
        timeOffset = timestamp - System.currentTimeMillis();
    }

    public void identify(String id) {
        distinctId = id;
    }

    public void login(String id) {
        accountId = id;
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public void user_set(JSONObject properties) {
        merge(userProperties, properties);
    }

    public void track(String event) {
        track(event, null);
    }

    public synchronized void track(String event, JSONObject properties) {
        JSONObject record = new JSONObject();
        merge(record, superProperties);
        if (dynamicTracker != null) {
            merge(record, dynamicTracker.getDynamicSuperProperties());
        }
        merge(record, properties);
        try {
            record.put("#event_name", event);
            record.put("#distinct_id", distinctId);
            record.put("#account_id", accountId);
            record.put("#time", System.currentTimeMillis() + timeOffset);
        } catch (JSONException ignored) {
        }
        events.add(record);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
