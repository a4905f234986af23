/*
 * Watches for a content change on the main looper and tells each registered n_2 listener, in
 * insertion order, whether the bar counts as shown. One shared instance lives in the a_2 holder.
 */
package com.gyf.immersionbar;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class k_2 extends ContentObserver {
    public static final int b;
    public ArrayList<n_2> a;

    /**
     * Ignores null and keeps each listener only once. The list is created on the first non-null
     * add.
     */
    public void addOnNavigationBarListener(n_2 listener){
        if (listener == null) {
            return;
        }
        if (a == null) {
            a = new ArrayList<>();
        }
        if (!a.contains(listener)){
            a.add(listener);
        }
    }

    public k_2() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (a == null || a.isEmpty()) {
            return;
        }
        f_2.a_2 stateResult = f_2.a(null);
        // Starts as shown; only a set first flag in the f_2 result can change it.
        boolean show = true;
        if (stateResult.a) {
            // With both flags set, the bar counts as shown while it still takes up height.
            if (stateResult.b) {
                show = com.gyf.immersionbar.a_2.b(null) > 0;
            } else {
                show = false;
            }
        }
        for (n_2 listener : a) {
            listener.a(show);
        }
    }

    /**
     * A null listener, or a list that was never created, leaves nothing to remove.
     */
    public void removeOnNavigationBarListener(n_2 listener) {
        if (listener != null){
            if (a == null) {
                return;
            }
            a.remove(listener);
        }
    }

    public static final class a_2 {
        public static final k_2 a = new k_2();
    }

    static {
        b = 0;
    }
}
