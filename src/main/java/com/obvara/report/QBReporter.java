package com.obvara.report;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * QB上报入口类
 * <p>
 *
 */
public class QBReporter {

    /**
     * Defaults to non-test mode.
     */
    public static void init(Context context) {
        init(context, false);
    }

    /**
     * Kept separate from init, so the two can be called at different times.
     */
    public static void preInit(Context context ,boolean isTest) {
        ReportConfig.getInstance().preInit(context,isTest);
    }

    public static void init(Context context, boolean isTest) {
        ReportConfig.getInstance().init(context,  isTest);
    }

    /**
     * 记录trace事件
     *
     * @param traceName trace名称
     */
    public static void onTrace(String traceName) {
        ReportConfig.getInstance().traceEvent(traceName, null);
    }

    /**
     * 记录trace事件
     * <p>
     *
     * @param traceName trace名称
     * @param properties 事件属性
     */
    public static void onTrace(String traceName, Map<String, String> properties) {
        // The properties map is passed through as it is, and it may be null.
        ReportConfig.getInstance().traceEvent(traceName, properties);
    }

    /**
     * 设置 hybrid 变更监听
     *
     * @param channel  上报类型
     * @param callback 回调方法
     */
    public static void setOnHyBridChangeListener(int channel, Runnable callback) {
        ReportConfig.getInstance().setOnHyBridChangeListener(channel, callback);
    }

    /**
     * 记录 trace 事件
     *
     * @param eventName  事件名称
     * @param properties 事件属性
     */
    public static void onTraceForever(String eventName, Map<String, String> properties) {
        // Passed to traceForever, which is a separate path from traceEvent.
        ReportConfig.getInstance().traceForever(eventName, properties);
    }

    /**
     * 获取hybrid标签
     * <p>
     *
     * @return 当前hybrid标签值
     */
    public static int getHyBridLabel() {
        return ReportConfig.getInstance().getHyBridLabel();
    }

    /**
     * 设置远程配置
     */
    public static void setRemoteConfig(boolean onTraceEnable,int hybridLabel,int timeout, List<String> expressions) {
        ReportConfig.getInstance().setRemoteConfig(onTraceEnable,hybridLabel,timeout,expressions);
    }

    // 更新设备信息
    public static void updateDeviceInfo() {
        ReportConfig.getInstance().updateDeviceInfo();
    }

    /**
     * 传递账号id信息
     * <p>
     *
     * @param userId 账号id
     * @param userProperties 用户属性
     */
    public static void onLogin(String userId, Map<String, String> userProperties) {
        ReportConfig.getInstance().login(userId, userProperties);
    }

    /**
     * Does nothing; the DID comes only from DeviceConfigure.put through a Creator.
     */
    @Deprecated
    public static void setDid(String did) {
    }

    /**
     * The fee is an int and is passed through unconverted.
     */
    public static void onActivePay(int totalFee) {
        ReportConfig.getInstance().activePay(totalFee);
    }

}
