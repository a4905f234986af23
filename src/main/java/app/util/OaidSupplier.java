package app.util;

import android.content.Context;

/** Gives the device's advertising id (OAID) where the phone's maker offers one. */
public interface OaidSupplier {
    /**
     * Phones whose maker offers no OAID have no id to give.
     */
    String getOaid(Context context);
}
