/*
 * Saves each reported event and sends the saved events to a configured server in batches, on a
 * background thread of its own. onEvent runs on the caller's thread: it adds the event to
 * eventStore, then posts either an immediate or a delayed send message, depending on the flush
 * flag, the stored count and ReportConfig. handleMessage runs on the handler thread and calls
 * flushEvents. That method reads a batch, wraps it with the app id and common properties, posts it
 * through postBatch and deletes the sent rows, repeating until nothing is left or a send fails.
 * eventStore is shared by both threads, so inserts and queries synchronize on it.
 */
package com.obvara.report;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object is both the EventSink that receives events and the Callback of its own handler, so
 * the same instance queues send messages and processes them.
 */
public class EventSender implements Handler.Callback, EventSink{
    /**
     * Message code for a send request; handleMessage ignores other codes, and hasMessages checks
     * it so a delayed send is not queued again while one is pending.
     */
    private static final int SHOT_MSG = 256;
    private Context context;
    public EventStore eventStore;
    public Handler handler;
    public HandlerThread handlerThread;


    public EventSender(Context context, ContentResolver resolver, EventStore eventStore) {
        this.context = context;
        this.eventStore = eventStore;

        // The handler and its thread exist from construction, so reporting enabled later (init after
        // preInit) can send; onEvent checks isEnabled before it touches handler.
        handlerThread = new HandlerThread("qr-send-thread");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        handlerThread.start();
        // 将 HandlerThread 的 Looper 传递给 Handler，这样 handler 就可以访问到该线程的 MessageQueue。
        handler = new Handler(handlerThread.getLooper(), this);

    }



    @Override
    public void onEvent(String event, JSONObject properties, boolean flush) {
        // Every exception here, including a JSONException from put or a store failure, is logged
        // and swallowed, so the caller never sees it.
        try {
            synchronized (eventStore) {
                // 数据存入数据库
                int length = eventStore.addEvent(properties.put("event", event));
                if (length < 0) {
                    return;
                }
                // 判断能否发送数据
                if (!ReportConfig.getInstance().isEnabled()) {
                    return;
                }
                if (!ReportConfig.getInstance().isFlushEnabled()) {
                    return;
                }
                // 发送数据
                if (flush || length >= ReportConfig.getInstance().getFlushBulkSize()) {
                    handler.sendEmptyMessage(SHOT_MSG);
                } else {
                    if (!handler.hasMessages(SHOT_MSG)) {
                        handler.sendEmptyMessageDelayed(SHOT_MSG, ReportConfig.getInstance().getFlushInterval());
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e, "");
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SHOT_MSG) {
            flushEvents();
        }
        return true;
    }

    /**
     * 分批发送缓存的事件，直到全部发送完毕；发送失败时停止
     */
    private void flushEvents() {
        // Without a network the method returns without rescheduling, so stored events wait until a
        // later onEvent schedules another send.
        if (!NetworkUtils.isNetworkAvailable(context)) return;
        // The starting value only makes the loop run once; after that, left holds the count
        // returned by cleanupEvents.
        int left = 100;
        // 分批把所有缓存数据发送到远端服务器
        while (left > 0) {
            String[] eventsData;
            synchronized (eventStore) {
                // A null result ends the flush. Otherwise index 0 is the id used for deletion and
                // index 1 is the batch text, which is placed as the extras value.
                eventsData = eventStore.queryEvents(
                        "events", 50);
            }
            if (eventsData == null) {
                return;
            }
            // 我们最后会根据_id来删除数据
            String lastId = eventsData[0];
            String eventsDataStr = eventsData[1];
            String failReason = "";
            boolean flushSuccess = true;

            String common = ReportConfig.getInstance().getCommonProperties().toString();
            String appid = Properties.getProperty("$appId", "");

            // 拼装json数组里面的内容
            String jsonStr = "[{\"app_id\":\"" + appid +
                    "\",\"from\":\"client\", \"common_props\": " + common + ",\"extras\":" + eventsDataStr + "}]";
            Logger.debug(jsonStr);
            try {
                // 上报数据的地址来自配置
                postBatch(ReportConfig.getInstance().getServerUrl(),jsonStr);
            } catch (ConnectionException e) {
                failReason = "Connection error: " + e.getMessage();
                flushSuccess = false;
            } catch (ResponseErrorException e) {
                failReason = "ResponseErrorException: " + e.getMessage();
                flushSuccess = false;
            } catch (Exception e) {
                failReason = "Exception: " + e.getMessage();
                flushSuccess = false;
            }
            // 上报成功删除已发送的数据
            if (flushSuccess) {
                // cleanupEvents返回的是剩余的数据数量
                left = eventStore.cleanupEvents(lastId);
                Logger.debug("Events flushed. [left = {}]", left);
            } else {
                Logger.debug("Events flushed failure {}", failReason);
                // Setting left to 0 stops the loop, and the unsent rows stay stored for a later
                // attempt.
                left = 0;
            }
        }
    }

    private void postBatch(String urlStr,String body) throws ConnectionException, ResponseErrorException {
        BufferedOutputStream out = null;
        InputStream in = null;
        OutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            String sa = RequestSigner.sign(body+"SIGN_SALT_PLACEHOLDER");
            Logger.debug("Response send sa {} url {}", sa,urlStr);
            // The signature covers the body plus a fixed suffix and is sent URL-encoded as the sa
            // query parameter.
            URL url = new URL(urlStr + "?gzip=0" +"&sa="+ URLEncoder.encode(sa, "UTF-8"));

            conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                throw new ResponseErrorException("can not connect " + url.toString() + ", it shouldn't happen", -1);
            }
            // Redirects are not followed, so a 3xx status reaches the error branch below.
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(true);
            if (!conn.getRequestProperties().containsKey("Content-Type")) {
                conn.setRequestProperty("Content-Type", "application/json");
            }
            conn.setRequestProperty("userCycleType", "1");
            conn.setRequestProperty("activeDate", String.valueOf(ReportConfig.getInstance().getActiveDate()));
            conn.setRequestProperty("isUpgradeUser",ReportConfig.getInstance().getUpgradeUserFlag(context));
            conn.setRequestMethod("POST");
            outputStream = conn.getOutputStream();
            out = new BufferedOutputStream(outputStream);

            out.write(body.getBytes("UTF-8"));
            out.flush();

            int responseCode = conn.getResponseCode();
            Logger.debug("responseCode: " + responseCode);

            // HttpURLConnection throws FileNotFoundException from getInputStream for some error
            // statuses, so the error stream is read instead and its body still gets logged.
            try {
                in = conn.getInputStream();
            } catch (FileNotFoundException e) {
                in = conn.getErrorStream();
            }

            byte[] responseBody = readStream(in);//get response
            in.close();
            in = null;
            String responseBodyStr = new String(responseBody, "UTF-8");
            Logger.debug("Response send body {}", responseBodyStr);
            if (responseCode < HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                //校验数据发送结果，发送失败会抛出异常
                throw new ResponseErrorException(String.format("flush failure with response '%s', the response code is '%d'",
                        responseBodyStr, responseCode), responseCode);
            } else {
                try {
                    JSONObject jsonObj = new JSONObject(responseBodyStr);
                    int code = jsonObj.optInt("code",-1);
                    // Success needs both a 2xx status and a JSON code of exactly 1. A missing code
                    // defaults to -1, so HTTP 200 with {"code":0} or with no code still throws.
                    if (code != 1) {
                        throw new ResponseErrorException(String.format("flush failure with response '%s', the response data code is '%d'",
                                responseBodyStr, code), responseCode);
                    }
                }catch (JSONException e) {
                    throw new ResponseErrorException(e, responseCode);
                }

            }
        } catch (IOException e) {
            // Any IOException, including one raised while reading the response, becomes
            // ConnectionException. A ResponseErrorException is not an IOException, so it passes
            // through unchanged.
            throw new ConnectionException(e);
        } finally {
            // Runs on every path; in was set to null after an earlier close, so it is not closed
            // twice.
            closeAll(out, outputStream, in, conn);
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count = 0;
        // Reads until end of stream and holds the whole response in memory.
        while ((count = in.read(buffer, 0, 8192)) != -1) {
            outStream.write(buffer, 0, count);
        }
        outStream.flush();
        return outStream.toByteArray();
    }

    /**
     * Each resource is closed in its own try, so a failure on one is logged and the rest are still
     * closed.
     */
    private void closeAll(BufferedOutputStream out, OutputStream outputStream, InputStream in, HttpURLConnection conn) {
        if (out != null) {
            try {
                out.close();
            } catch (Exception e) {
                Logger.error(e, "");
            }
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                Logger.error(e, "");
            }
        }

        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                Logger.error(e, "");
            }
        }

        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                Logger.error(e, "");
            }
        }
    }

    /**
     * 发送事件异常
     *
     */
    public static class ConnectionException extends Exception {
        /**
         * Thrown by postBatch for I/O failures; flushEvents treats it like any other failure and
         * stops the batch loop.
         */
        public ConnectionException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * 服务器接收数据异常
     */
    public static class ResponseErrorException extends Exception {
        public ResponseErrorException(String message, int code) {
            super(message);
        }

        public ResponseErrorException(Throwable cause, int code) {
            super(cause);
        }
    }
}
