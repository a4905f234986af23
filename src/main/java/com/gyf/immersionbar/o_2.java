/*
 * Platform Fragment that forwards its lifecycle to the j_2 in a: resume goes to c(), a
 * configuration change to a(), and view destruction to b(). Every callback does nothing while a is
 * null.
 */
package com.gyf.immersionbar;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class o_2 extends Fragment {
    public j_2 a;

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (a == null) {
            return;
        }
        getResources().getConfiguration();
        // Throws NullPointerException when r is set but l is null.
        if (a.a != null && a.a.r) {
            Objects.requireNonNull(a.a.l);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (a == null) {
            return;
        }
        a.c();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (a != null) {
            a.a();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (a == null) {
            return;
        }
        a.b();
        // With the j_2 dropped after b(), a later p_2 lookup that finds this fragment builds a new
        // j_2 for it.
        a = null;
    }
}
