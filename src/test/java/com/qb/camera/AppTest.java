/*
 * Checks three things about the Application from the manifest. It must be the App singleton behind
 * all three static accessors, and app state must start cold. Values written through AppGlobals
 * must still read back after the MMKV default store is opened again. A second test checks that
 * GlideApp hands out a GlideRequests for the application.
 */
package com.qb.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.glide.GlideApp;
import app.glide.GlideRequests;
import app.util.AppGlobals;
import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appFromTheManifestOpensTheStoreThatKeepsValues() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(App.getInstance() == app && App.getContext() == app && App.instanceHolder.getContext() == app);
        assertTrue(AppState.isCold);

        AppGlobals.encode("GUIDE_KEY", true);
        AppGlobals.saveString("COMMON_CONFIG_KEY", "{\"version\":\"3\"}");
        // The handle is dropped and MMKV is initialized again, so the reads below go through a
        // freshly opened default store.
        AppGlobals.mmkv = null;
        MMKV.initialize(app);
        AppGlobals.mmkv = MMKV.defaultMMKV();

        assertTrue(AppGlobals.decodeBool("GUIDE_KEY"));
        assertEquals("{\"version\":\"3\"}", AppGlobals.getMmkv().decodeString("COMMON_CONFIG_KEY"));
    }

    @Test
    public void glideHandsOutTheAppsRequestManager() {
        assertTrue(GlideApp.with(RuntimeEnvironment.getApplication()) instanceof GlideRequests);
    }
}
