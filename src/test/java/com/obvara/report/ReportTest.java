package com.obvara.report;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.ut.device.UTDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static final Uri EVENTS = Uri.parse("content://com.jinshu.qb.android.QBDataContentProvider/events");
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private Application app;
    private HttpServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric does not start the manifest's providers by itself: this starts the declared one
        Robolectric.setupContentProvider(QBDataContentProvider.class);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ReportConfig.SERVER_URL);
    }

    @Test
    public void reportedEventIsStoredSentInABatchAndCleanedUp() throws Exception {
        startServer("{\"code\":1}");
        QBReporter.updateDeviceInfo();
        QBReporter.onTrace("home_item_click", Collections.singletonMap("item", "cartoon"));
        assertEquals(1, storedEvents());

        Looper sendLooper = ReportConfig.getInstance().eventSender.handlerThread.getLooper();
        shadowOf(sendLooper).idleFor(Duration.ofMillis(ReportConfig.getInstance().getFlushInterval()));
        String[] request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("the batch reached the server", request);
        shadowOf(sendLooper).idle();

        String body = request[1];
        JSONObject batch = new JSONArray(body).getJSONObject(0);
        assertEquals("com.jinshu.qb.android", batch.getString("app_id"));
        JSONObject event = batch.getJSONArray("extras").getJSONObject(0);
        assertEquals("home_item_click", event.getString("event"));
        assertEquals("cartoon", event.getJSONObject("props").getString("item"));
        JSONObject common = batch.getJSONObject("common_props");
        assertEquals("official", common.getString("channel"));
        assertEquals(DeviceConfigure.getDid(), common.getString("did"));
        assertTrue(common.getJSONObject("device").has("model"));
        String sa = URLDecoder.decode(request[0].replaceFirst("^gzip=0&sa=", ""), "UTF-8");
        assertEquals(RequestSigner.sign(body + "SIGN_SALT_PLACEHOLDER"), sa);
        assertEquals(ReportConfig.getInstance().getActiveDate(), request[2]);
        assertEquals(0, storedEvents());
    }

    @Test
    public void failedSendKeepsTheEvents() throws Exception {
        startServer("{\"code\":0}");
        QBReporter.onActivePay(600);

        assertNotNull(received.poll(10, TimeUnit.SECONDS));
        shadowOf(ReportConfig.getInstance().eventSender.handlerThread.getLooper()).idle();
        assertEquals(1, storedEvents());
    }

    @Test
    public void splashWaitForQidIsAnsweredWithTheDeviceId() {
        String[] qid = new String[1];
        DeviceConfigure.get("qid", value -> qid[0] = value);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UTDevice.getUtdid(app), qid[0]);
        assertTrue(qid[0].length() > 0);
    }

    private void startServer(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            received.add(new String[]{exchange.getRequestURI().getRawQuery(), body,
                    exchange.getRequestHeaders().getFirst("activeDate")});
            byte[] out = reply.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        System.setProperty(ReportConfig.SERVER_URL, "http://localhost:" + server.getAddress().getPort() + "/report");
    }

    private int storedEvents() {
        try (Cursor cursor = app.getContentResolver().query(EVENTS, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
