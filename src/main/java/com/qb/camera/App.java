/*
 * Sets up process-wide state as the application starts. It stores itself in the static fields that
 * the accessors read, then opens the key-value store and hands its default instance to AppGlobals.
 * It marks a cold start and registers the exit handler for activity lifecycle callbacks. It fills
 * the reporting properties from the package, and only then calls the reporter and passes the id
 * creators to DeviceConfigure.
 */
package com.qb.camera;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.obvara.report.DeviceConfigure;
import com.obvara.report.Properties;
import com.obvara.report.QBReporter;

import com.tencent.mmkv.MMKV;

import app.util.AppGlobals;
import common.AppExitHandler;
import state.AppState;

/**
 * The application: opens the key-value store and keeps the instance that the code reaches as
 * App.instance, App.sInstance, App.getInstance(), App.getContext() and App.instanceHolder.getContext().
 */
public class App extends Application {
    /**
     * Both fields hold the same object, and they stay null until onCreate runs, so a reader that
     * runs earlier gets null.
     */
    public static App instance;
    public static App sInstance;
    public static final Holder instanceHolder = new Holder();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static final class Holder {
        public Context getContext() {
            return instance;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that any code called later in onCreate that reaches App.getContext()
        // already sees this instance.
        instance = this;
        sInstance = this;
        // The store must be initialized before defaultMMKV can hand out an instance.
        MMKV.initialize(this);
        AppGlobals.mmkv = MMKV.defaultMMKV();
        AppState.isCold = true;
        registerActivityLifecycleCallbacks(AppExitHandler.getInstance());
        Properties.setProperty(Properties.APP_ID, getPackageName());
        Properties.setProperty(Properties.PACKAGE_NAME, getPackageName());
        // Both lookups share one try, so a NameNotFoundException on the first one also leaves
        // APP_VERSION unset.
        try {
            PackageManager pm = getPackageManager();
            Properties.setProperty(Properties.CHANNEL, pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL"));
            Properties.setProperty(Properties.APP_VERSION, pm.getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The four properties are already in place when preInit and init run.
        QBReporter.preInit(this, false);
        QBReporter.init(this);
        DeviceConfigure.startCreate(new DidCreator(this), new OaidCreator(this));
    }
}
