package com.qb.camera;

import android.content.Context;
import android.text.TextUtils;

import com.obvara.report.Creator;
import com.obvara.report.DeviceConfigure;
import com.ut.device.UTDevice;

import app.util.AppGlobals;

/**
 * Gives the reporting SDK its device id ("did", which "qid" waits on): the id the app keeps under DEVICE_ID,
 * else the UTDevice id the splash would keep there.
 */
public class DidCreator extends Creator {
    private final Context context;

    public DidCreator(Context context) {
        this.context = context;
    }

    @Override
    public void create() {
        // A null or empty stored id falls back to the UTDevice id, so some value is always saved.
        String did = AppGlobals.getDeviceId();
        save(TextUtils.isEmpty(did) ? UTDevice.getUtdid(context) : did);
    }

    @Override
    public String key() {
        return DeviceConfigure.DID;
    }
}
