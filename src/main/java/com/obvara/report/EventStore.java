package com.obvara.report;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps events and properties in QBDataContentProvider: events wait in "events" until a batch with them is
 * sent, properties ("device", "user") keep their latest value in "props".
 */
public class EventStore {
    private final ContentResolver resolver;

    public EventStore(ContentResolver resolver) {
        this.resolver = resolver;
    }

    /** Stores the event; returns how many events are waiting, or -1 when it was not stored. */
    public int addEvent(JSONObject event) {
        ContentValues values = new ContentValues();
        values.put("event", event.toString());
        values.put("ts", System.currentTimeMillis());
        try {
            // A null uri makes parseId throw; the catch then returns -1, as a negative id does.
            if (ContentUris.parseId(resolver.insert(ProviderUris.uri(ProviderUris.eventsPath), values)) < 0) {
                return -1;
            }
        } catch (Exception e) {
            Logger.error(e, "addEvent");
            return -1;
        }
        // The count includes the event just stored.
        return count(ProviderUris.eventsPath);
    }

    /** The oldest events of the table, at most limit: {last _id, JSON array of the events}, or null if none. */
    public String[] queryEvents(String table, int limit) {
        JSONArray events = new JSONArray();
        String lastId = null;
        // Oldest first, so lastId is the highest id in the batch and cleanupEvents deletes exactly
        // these rows.
        try (Cursor cursor = resolver.query(ProviderUris.uri(table), null, null, null, "_id ASC")) {
            // The limit is checked before moveToNext, so limit 50 reads at most 50 rows.
            while (cursor != null && events.length() < limit && cursor.moveToNext()) {
                lastId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                events.put(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("event"))));
            }
        } catch (Exception e) {
            Logger.error(e, "queryEvents");
            return null;
        }
        // An empty table gives null, as does a read error.
        return lastId == null ? null : new String[]{lastId, events.toString()};
    }

    /** Deletes the events up to lastId; returns how many are still waiting. */
    public int cleanupEvents(String lastId) {
        // Events stored after the query have higher ids and stay.
        resolver.delete(ProviderUris.uri(ProviderUris.eventsPath), "_id <= ?", new String[]{lastId});
        return count(ProviderUris.eventsPath);
    }

    /** Replaces the stored value of a property type. */
    public void saveProps(String type, String value) {
        Uri uri = ProviderUris.uri(ProviderUris.propsPath);
        // Delete then insert keeps one row per type; if the insert fails, the type has no row.
        resolver.delete(uri, "type = ?", new String[]{type});
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("ts", System.currentTimeMillis());
        values.put("value", value);
        resolver.insert(uri, values);
    }

    /** The stored value of a property type, or null. */
    public String queryProps(String type) {
        try (Cursor cursor = resolver.query(ProviderUris.uri(ProviderUris.propsPath), new String[]{"value"},
                "type = ?", new String[]{type}, "_id DESC")) {
            // Newest first, should a type ever hold more than one row.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private int count(String table) {
        try (Cursor cursor = resolver.query(ProviderUris.uri(table), new String[]{"_id"}, null, null, null)) {
            // A null cursor counts as zero waiting events.
            return cursor == null ? 0 : cursor.getCount();
        }
    }
}
