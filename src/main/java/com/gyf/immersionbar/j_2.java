/*
 * Owns one h_2 built from the host it is given (an Activity, an androidx Fragment or
 * DialogFragment, or a platform Fragment or DialogFragment) and drives it through that host's
 * lifecycle. o_2 calls c() on resume, a() on a configuration change and b() when its view is
 * destroyed. Each public method returns at once while the h_2 is null, which is the case for an
 * unsupported host type and after b() has run. b() ends the cycle by clearing r and dropping the
 * h_2, so no later call reaches it.
 */
package com.gyf.immersionbar;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Objects;

public final class j_2 implements Runnable {
    public h_2 a;

    /**
     * DialogFragment is tested before Fragment in both branches because it is a subclass, so a
     * dialog host reaches the h_2 DialogFragment constructor. Any other object leaves a null.
     */
    public j_2(Object object) {
        if (object instanceof Activity) {
            if (a == null) {
                a = new h_2((Activity) object);
            }
        } else if (object instanceof Fragment) {
            if (a == null) {
                a = object instanceof DialogFragment ? new h_2((DialogFragment) object)
                        : new h_2((Fragment) object);
            }
        } else if (object instanceof android.app.Fragment) {
            if (a != null) {
                return;
            }
            if (object instanceof android.app.DialogFragment) {
                a = new h_2((android.app.DialogFragment) object);
            } else {
                a = new h_2((android.app.Fragment) object);
            }
        }
    }

    public void c() {
        h_2 immersionDelegate = a;
        if (immersionDelegate == null) {
            return;
        }
        immersionDelegate.p();
        // Returns after p() when i is true, r is false or l is null; for example, with r false
        // only p() runs.
        if (immersionDelegate.i || !immersionDelegate.r || immersionDelegate.l == null) {
            return;
        }
        b_2 barParams = a.l;
        if (OSUtils.isEMUI3_x() && barParams.u) {
            a.h();
        } else if (a.l.g != 4) {
            a.l();
        }
    }

    public void a() {
        if (a == null) {
            return;
        }
        a.p();
        // When isEMUI3_x() is false, f() always runs. When it is true, h() runs instead only if r
        // is set, i is clear and l.t is set.
        if (!OSUtils.isEMUI3_x()) {
            a.f();
        } else {
            h_2 h = a;
            if (h.r && !h.i && h.l.t) {
                a.h();
            } else {
                a.f();
            }
        }
        if (a == null || !a.r) {
            return;
        }
        Objects.requireNonNull(a.l);
    }

    public void b() {
        if (a == null) {
            return;
        }
        // The listener detach and the list removal run only when the h_2 has an Activity. The b
        // flag is cleared after removal, so the layout listener is removed once.
        Activity activity = a.a_5;
        if (activity != null) {
            if (a.p != null) {
                e layoutListener = a.p;
                if (layoutListener.b) {
                    layoutListener.a.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    layoutListener.b = false;
                }
                a.p = null;
            }
            ArrayList<i_2> listeners = d_2.a_2.a.a;
            if (listeners != null) {
                listeners.remove(a);
            }
            Objects.requireNonNull(a.l);
            k_2.a_2.a.removeOnNavigationBarListener(null);
        }
        // This step runs for every host type, after the Activity-only cleanup.
        if (a.k && a.h != null && a.h.l.g != 4) {
            a.h.l();
        }
        // Clearing r and a here makes later c(), a() and run() calls on this j_2 return early.
        a.r = false;
        a = null;
    }

    /**
     * Reads the bar config of the host Activity; this copy holds no bar listener to hand it to.
     */
    @Override
    public void run() {
        if (a == null) {
            return;
        }
        Activity activity = a.a_5;
        if (activity == null) {
            return;
        }
        new a_2(activity);
    }
}
