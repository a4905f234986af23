package com.obvara.report;

import org.json.JSONObject;

/**
 * Receives the events ReportConfig builds; EventSender keeps them and sends them in batches.
 */
public interface EventSink {
    /**
     * activePay passes flush true; traces pass false.
     */
    void onEvent(String event, JSONObject properties, boolean flush);
}
