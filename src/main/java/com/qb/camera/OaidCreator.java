package com.qb.camera;

import android.content.Context;

import com.obvara.report.Creator;
import com.obvara.report.DeviceConfigure;

import app.util.AppGlobals;

/**
 * Gives the reporting SDK the advertising id ("oaid") from the device's id provider; "" where there is none.
 */
public class OaidCreator extends Creator {
    private final Context context;

    public OaidCreator(Context context) {
        this.context = context;
    }

    @Override
    public void create() {
        String oaid = AppGlobals.instance.getOaid(context);
        // A missing advertising id is saved as "" so the key never gets null.
        save(oaid == null ? "" : oaid);
    }

    @Override
    public String key() {
        return DeviceConfigure.OAID;
    }
}
