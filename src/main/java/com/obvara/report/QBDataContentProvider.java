/*
 * ContentProvider for report data. Rows for the events and props paths go into SQLite tables
 * through DatabaseHelper, and the configs path reads and writes a ConfigurationStore. onCreate
 * records the package name and version as properties, builds the authority from that package name
 * and registers the three paths. A SQLiteException from the writable database clears isDbWritable;
 * from then on insert, delete and query do nothing, including for configs. update and getType do
 * nothing.
 */
package com.obvara.report;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * for data report save
 * <p>
 *
 */
public class QBDataContentProvider extends ContentProvider {

    /**
     * event 事件存储
     */
    private static final int EVENTS = 1;

    /**
     * props 属性存储
     */
    private static final int PROPS = 2;

    /**
     * SDK 配置存储
     */
    private static final int CONFIGS = 3;

    /**
     * 根据 URI 匹配器检查器
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private ContentResolver contentResolver;

    /**
     * 数据库操作助手
     */
    private DatabaseHelper dbHelper;

    /**
     * Starts true and is cleared on the first SQLiteException; nothing in this class sets it back.
     */
    private boolean isDbWritable = true;

    /**
     * Fetched in onCreate from PersistentLoader under "qb_report_configuration"; serves the
     * configs path for both insert and query.
     */
    private ConfigurationStore persistentRemoteSDKConfig;

    /**
     * 初始化需要的属性
     *
     * @param context context
     */
    private void initProperties(Context context) {
        // A failed lookup still stores "", and because properties keep their first value, an
        // earlier PACKAGE_NAME or APP_VERSION would win over these.
        String packageName = "";
        try {
            packageName = context.getApplicationContext().getPackageName();
        } catch (Exception e) {
            Logger.error(e, "Exception getting app packageName");
        }
        Properties.setProperty(Properties.PACKAGE_NAME, packageName);

        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            Logger.error(e, "Exception getting app version name");
        }
        Properties.setProperty(Properties.APP_VERSION, version);
    }

    private Uri insertConfig(Uri uri, ContentValues values) {
        // Takes the string in the ProviderUris.configPath column, then notifies observers of the
        // same uri, which is returned unchanged.
        String value = values.getAsString(ProviderUris.configPath);
        persistentRemoteSDKConfig.setConfig(value);
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    private Uri insertValue(Uri uri, ContentValues values) {
        SQLiteDatabase database;
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            isDbWritable = false;
            Logger.error(e, "");
            return uri;
        }
        // A row is written only when type, ts and value are all present. The new row id is
        // appended, so row 5 gives ".../props/5"; SQLiteDatabase.insert reports failure as -1.
        if (values.containsKey("type") && values.containsKey("ts") && values.containsKey("value")) {
            long rowId = database.insert("props", "_id", values);
            uri = ContentUris.withAppendedId(uri, rowId);
        }
        return uri;
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        if (!isDbWritable) {
            return 0;
        }
        int count = 0;
        try {
            // URIs that match nothing, and the configs path, delete nothing and return 0.
            int match = uriMatcher.match(uri);
            if (EVENTS == match) {
                try {
                    count = dbHelper.getWritableDatabase().delete("events", selection,
                            selectionArgs);
                } catch (SQLiteException e) {
                    isDbWritable = false;
                    Logger.error(e, "");
                }
            } else if (PROPS == match) {
                try {
                    count = dbHelper.getWritableDatabase().delete("props", selection,
                            selectionArgs);
                } catch (SQLiteException e) {
                    isDbWritable = false;
                    Logger.error(e, "");
                }
            }
        } catch (Exception e) {
            Logger.error(e, "");
        }
        return count;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // Null or empty values are skipped and the uri comes back unchanged.
        if (!isDbWritable || values == null || values.size() == 0) {
            return uri;
        }
        try {
            int match = uriMatcher.match(uri);
            if (match == EVENTS) {
                SQLiteDatabase database;
                try {
                    database = dbHelper.getWritableDatabase();
                } catch (SQLiteException e) {
                    isDbWritable = false;
                    Logger.error(e, "");
                    return uri;
                }
                // An event row needs both event and ts; otherwise nothing is written.
                if (values.containsKey("event") && values.containsKey("ts")) {
                    long rowId = database.insert("events", "_id", values);
                    uri = ContentUris.withAppendedId(uri, rowId);
                }
            } else if (match == PROPS) {
                uri = insertValue(uri, values);
            } else if (match == CONFIGS) {
                uri = insertConfig(uri, values);
            }
        } catch (Exception e) {
            Logger.error(e, "");
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // Without a context nothing is set up, yet the provider still reports success.
        Context context = getContext();
        if (context != null) {
            initProperties(context);
            PersistentLoader.getInstance(context);
            persistentRemoteSDKConfig = (ConfigurationStore) PersistentLoader.getStore("qb_report_configuration");
            // Uses the PACKAGE_NAME property set just above; for package "a.b" the authority is
            // "a.b.QBDataContentProvider".
            String authority = Properties.getProperty(Properties.PACKAGE_NAME, "") + ".QBDataContentProvider";

            contentResolver = context.getContentResolver();

            uriMatcher.addURI(authority, "events", EVENTS);
            uriMatcher.addURI(authority, "props", PROPS);
            uriMatcher.addURI(authority, "configs", CONFIGS);

            dbHelper = new DatabaseHelper(context);
        }
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Once the database is marked unusable, every path, configs included, answers null.
        if (!isDbWritable) {
            return null;
        }
        Cursor cursor = null;
        try {
            int match = uriMatcher.match(uri);
            if (match == EVENTS) {
                try {
                    cursor = dbHelper.getWritableDatabase().query("events", projection,
                            selection, selectionArgs, null, null, sortOrder);
                } catch (SQLiteException e) {
                    isDbWritable = false;
                    Logger.error(e, "");
                }

            } else if (match == PROPS) {
                try {
                    cursor = dbHelper.getWritableDatabase().query("props", projection,
                            selection, selectionArgs, null, null, sortOrder);
                } catch (SQLiteException e) {
                    isDbWritable = false;
                    Logger.error(e, "");
                }
            } else if (match == CONFIGS) {
                // Answered from the store as a one-row cursor with the single configPath column; a
                // null config is returned as "".
                String config = persistentRemoteSDKConfig.getConfig();
                MatrixCursor configCursor = new MatrixCursor(new String[]{ProviderUris.configPath});
                configCursor.addRow(new Object[]{null == config ? "" : config});
                return configCursor;
            }
        } catch (Exception e) {
            Logger.error(e, "");
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        // Updates are ignored on every path.
        return 0;
    }
}
