/*
 * Base class for device-attribute producers: DeviceConfigure.startCreate calls create(), and
 * save() stores a value under key() in DeviceConfigure.
 */
package com.obvara.report;

import android.os.Handler;
import android.os.Looper;

/**
 * 属性创建契约接口
 * <p>
 *
 */
public abstract class Creator {

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 创建属性抽象方法
     */
    public abstract void create();

    /**
     * 获取要关联的属性key抽象方法
     */
    public abstract String key();

    /**
     * 保存值
     *
     * @param value 属性值
     */
    public void save(final String value) {
        // Posting to the main looper means every put, and the listener callbacks it runs, happens
        // on the main thread.
        handler.post(() -> DeviceConfigure.put(key(), value));
    }
}
