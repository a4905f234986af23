/*
 * Singleton store of string properties. A lookup tries the override map first, then the Store
 * registered for the key, then the caller's default. Both setProperty and setPropertyStore keep
 * the first value given for a key and ignore later ones. The Store subclasses differ only in
 * caching: SingleStore computes once, NewSingleStore recomputes until it gets a non-empty value,
 * and MultipleStore computes on every call. Builder supplies only the channel, through
 * setPropertyFromBuilder.
 */
package com.obvara.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 静态属性定义
 * <p>
 *
 */
public class Properties {

    public static final String APP_ID = "$appId";
    public static final String CHANNEL = "$channel";
    public static final String DEVICE_ID = "$deviceId";
    public static final String PACKAGE_NAME = "$packageName";
    public static final String APP_VERSION = "$appVersion";
    @Deprecated
    public static final String CREATE_TIME = "$createTime";
    public static final String ACTIVATE_TIME = "$activateTime";
    public static final String TRACKING_VERSION = "$trackingVersion";
    public static final String MON_VERSION = "$monVersion";
    public static final String DID = "$did";


    //dataReport
    public static final String PROVINCE = "$province";
    public static final String CITY = "$city";
    public static final String COUNTRY = "$country";
    public static final String IP = "$ip";


    public static final String RY_APP_KEY = "$ryAppKey";

    // task 版本
    public static final String TASK_VERSION = "$taskVersion";
    // content 版本
    public static final String CONTENT_VERSION = "$contentVersion";
    // ad 版本
    public static final String AD_VERSION = "$adVersion";

    // 账号id
    public static final String USER_ID = "$userId";

    //是否开启WS
    public static final String WS_ENABLE = "$wsEnable";

    // 是否是主进程
    public static final String IS_MAIN_PROCESS = "$isMainProcess";
    // 主进程包名
    public static final String MAIN_PROCESS_NAME = "$mainProcessName";

    public static final String TT_IDENTITY = "ttIdentity";
    public static final String TT_SITEID = "ttSiteid";
    public static final String TT_SECURITYKEY = "ttSecuritykey";
    public static final String TT_ROLEID = "ttRoleid";

    public static final String QID_MODE_DID = "1";
    public static final String QID_MODE = "2";
    public static final String APP_QID_MODE = "$appQIDMode";


    /**
     * Filled by applyBuilder, with "" when the builder had none; reads of the channel go through
     * the CHANNEL property instead.
     */
    private String channel;


    /**
     * Both maps are created lazily on the first write; the writes hold the instance's lock.
     */
    private HashMap<String, String> overrideValues = null;
    private HashMap<String, Store> storeProviders = null;

    private Properties() {}

    private String resolveProperty(String key, String defaultValue) {
        // An override wins even when a Store is registered. Only null falls through: a Store
        // returning "" yields "", not the default. Example: no override and the Store returns
        // null, so defaultValue is returned.
        String value = (null == overrideValues) ? null : overrideValues.get(key);
        if (null != value) {
            return value;
        }
        if (null != storeProviders) {
            Store store = storeProviders.get(key);
            if (null != store) {
                value = store.get();
            }
        }
        return (null != value) ? value : defaultValue;
    }

    private synchronized void setOverride(String key, String value) {
        if (null == overrideValues) {
            overrideValues = new HashMap<>();
        }
        // The first write wins: setProperty(CHANNEL, "a") followed by "b" leaves "a". A null first
        // value still claims the key, and lookups then fall through to the Store or the default.
        if (!overrideValues.containsKey(key)) {
           overrideValues.put(key,value);
        }
    }

    private void applyBuilder(Builder builder) {
        // A null channel becomes "", and because overrides keep their first value, this has no
        // effect on CHANNEL if it was already set.
        channel = Builder.channelOf(builder) != null ? Builder.channelOf(builder) : "";
        setProperty(Properties.CHANNEL, channel);
    }

    private synchronized void registerStore(String key, Store storeProvider) {
        if (null == storeProviders) {
            storeProviders = new HashMap<>();
        }
        // As with overrides, the first Store registered for a key stays.
        if (!storeProviders.containsKey(key)) {
            storeProviders.put(key, storeProvider);
        }
    }

    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static Properties getInstance() {
        return Properties.InstanceHolder.get();
    }

    public static String getProperty(String key, String defaultValue) {
        return getInstance().resolveProperty(key, defaultValue);
    }

    public static void setProperty(String key, String value) {
        getInstance().setOverride(key,value);
    }

    @Deprecated
    public static void setPropertyFromBuilder(Builder builder) {
        getInstance().applyBuilder(builder);
    }

    public static void setPropertyStore(String key, Store store) {
        getInstance().registerStore(key, store);
    }

    public String getAppId() {
        return getProperty(APP_ID, "");
    }

    public String getChannel() {
        return getProperty(CHANNEL, "");
    }

    public String getDeviceId() {
        return getProperty(DEVICE_ID, "");
    }

    public String getPackageName() {
        return getProperty(PACKAGE_NAME, "");
    }

    /**
     * Empty or unparseable values give 0; for example "42" gives 42 and "abc" gives 0.
     */
    public long getServerActivateTime() {
        String time = getProperty(ACTIVATE_TIME, "");
        if (TextUtils.isEmpty(time)) {
            return 0;
        } else {
            long value = 0;
            try {
                value = Long.parseLong(time);
            } catch (Exception ignored) {}
            return value;
        }
    }

    // 静态内部类单例实现
    public static final class InstanceHolder {

        /**
         * Holder-class idiom: the JVM creates the instance once, on first use of InstanceHolder,
         * with class initialization guarding concurrent first calls.
         */
        private static final Properties instance = new Properties();

        public static Properties get() {
            return instance;
        }
    }

    public static class Builder {

        private String channel;

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        @Deprecated
        public Builder setDeviceId(String deviceId) {
            return this;
        }

        public static String channelOf(Builder builder) {
            return builder.channel;
        }
        
    }

    public interface Store {
        /**
         * May return null, in which case resolveProperty falls back to the caller's default.
         */
        String get();
    }

    /**
     * 单来源属性存储接口
     *
     * <note color="red">
     * 单来源，是指属性只能从单一途径获取，比如只能通过 SettingProvider 获取；
     * 或者通过应用记录的缓存中获取；
     * <note>
     */
    public abstract static class SingleStore implements Store {

        /**
         * Cleared on the first get, so getActual runs once even if it returns null or "".
         */
        private AtomicBoolean firstAccess = new AtomicBoolean(true);

        private String cachedValue;

        @Override
        public synchronized String get() {
            if (firstAccess.getAndSet(false)) {
                // Synchronized, so another thread waits for this assignment instead of reading null.
                cachedValue = getActual();
            }
            // Every later call returns the first result, including null.
            return cachedValue;
        }

        public abstract String getActual();
    }

    /**
     * 单来源属性存储接口2，区别于 {@link SingleStore}， 配置在不为空时，永远保持不变
     *
     * <note color="red">
     * 单来源，是指属性只能从单一途径获取，比如只能通过 SettingProvider 获取；
     * 或者通过应用记录的缓存中获取；
     * <note>
     */
    public abstract static class NewSingleStore implements Store {

        private String cachedValue;

        @Override
        public String get() {
            // Recomputes while the cache is null or empty, so once a value is non-empty it is
            // fixed. For example, if getActual returns "" and then "x", the second call caches "x"
            // and getActual is never called again.
            if (TextUtils.isEmpty(cachedValue)) {
                cachedValue = getActual();
            }
            return cachedValue;
        }

        public abstract String getActual();
    }

    /**
     * 多来源属性存储接口
     *
     * <note color="red">
     * 每次调用都重新通过 getActual 获取值，不做缓存
     * <note>
     */
    public abstract static class MultipleStore implements Store {

        @Override
        public String get() {
            // No caching: each lookup through resolveProperty calls getActual again.
            return getActual();
        }

        public abstract String getActual();
    }
}
