package com.qb.camera;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;

import app.util.AppGlobals;
import common.AppExitHandler;
import state.AppState;

/**
 * The application: opens the key-value store and keeps the instance that the code reaches as
 * App.instance, App.sInstance, App.getInstance(), App.getContext() and App.instanceHolder.getContext().
 */
public class App extends Application {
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
        instance = this;
        sInstance = this;
        MMKV.initialize(this);
        AppGlobals.mmkv = MMKV.defaultMMKV();
        AppState.isCold = true;
        registerActivityLifecycleCallbacks(AppExitHandler.getInstance());
    }
}
