/*
 * Checks event reporting end to end under Robolectric. An event is stored in the events content
 * provider. The sender's handler thread sends it as one batch once the flush interval passes, and
 * the row is removed after the server accepts it. setUp starts the server and the provider and
 * gives the active network the internet capability before each test, and tearDown stops the
 * server. Other tests check that a failed send leaves the event stored, and that a qid request is
 * answered on the main looper with the UTDevice id.
 */
package com.obvara.report;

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

import com.google.gson.JsonObject;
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

import server.StandInServer;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * The provider's events table; storedEvents counts the rows still waiting to be sent.
     */
    private static final Uri EVENTS = Uri.parse("content://com.jinshu.qb.android.QBDataContentProvider/events");
    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = StandInServer.start();
        // Robolectric does not start the manifest's providers by itself: this starts the declared one
        Robolectric.setupContentProvider(QBDataContentProvider.class);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The active network gets the internet capability, so the connectivity state reads as
        // online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportedEventIsStoredSentInABatchAndCleanedUp() throws Exception {
        // Device info is updated before the trace, and the assertions below expect common_props to
        // carry did and a device.model.
        QBReporter.updateDeviceInfo();
        QBReporter.onTrace("home_item_click", Collections.singletonMap("item", "cartoon"));
        assertEquals(1, storedEvents());

        // The sender runs on its own handler thread. Idling that looper for one flush interval
        // runs the delayed flush without waiting in real time.
        Looper sendLooper = ReportConfig.getInstance().eventSender.handlerThread.getLooper();
        shadowOf(sendLooper).idleFor(Duration.ofMillis(ReportConfig.getInstance().getFlushInterval()));

        assertEquals("the batch reached the server", 1, server.reports().size());
        JsonObject batch = server.reports().get(0);
        assertEquals("com.jinshu.qb.android", batch.get("app_id").getAsString());
        JsonObject event = batch.getAsJsonArray("extras").get(0).getAsJsonObject();
        assertEquals("home_item_click", event.get("event").getAsString());
        assertEquals("cartoon", event.getAsJsonObject("props").get("item").getAsString());
        JsonObject common = batch.getAsJsonObject("common_props");
        assertEquals("official", common.get("channel").getAsString());
        assertEquals(DeviceConfigure.getDid(), common.get("did").getAsString());
        assertTrue(common.getAsJsonObject("device").has("model"));
        // After the server accepts the batch, the events table is empty again.
        assertEquals(0, storedEvents());
    }

    @Test
    public void failedSendKeepsTheEvents() throws Exception {
        // failNext makes the next /report request fail. The assertions then show that nothing
        // reached the server and the event is still stored.
        server.failNext("/report");
        QBReporter.onActivePay(600);
        shadowOf(ReportConfig.getInstance().eventSender.handlerThread.getLooper()).idle();

        assertTrue(server.reports().isEmpty());
        assertEquals(1, storedEvents());
    }

    @Test
    public void splashWaitForQidIsAnsweredWithTheDeviceId() {
        // A one-element array lets the lambda hand the value back to the test.
        String[] qid = new String[1];
        DeviceConfigure.get("qid", value -> qid[0] = value);
        // The answer arrives through the main looper, so it must be idled before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UTDevice.getUtdid(app), qid[0]);
        assertTrue(qid[0].length() > 0);
    }


    /**
     * try-with-resources closes the cursor; getCount is the number of stored event rows.
     */
    private int storedEvents() {
        try (Cursor cursor = app.getContentResolver().query(EVENTS, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
