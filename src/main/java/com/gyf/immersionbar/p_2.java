/*
 * Finds or creates one tagged fragment per Activity that carries a j_2, and returns that j_2's
 * h_2, so repeated calls for the same live Activity share one h_2. A FragmentActivity uses its
 * support FragmentManager and a SupportRequestBarManagerFragment; any other Activity uses the
 * platform FragmentManager and an o_2. An added fragment cannot be found by tag until its commit
 * runs, so each new fragment is also kept in a map keyed by its FragmentManager. A message to this
 * class's own main-looper Handler later removes that entry. One shared instance lives in the a_2
 * holder.
 */
package com.gyf.immersionbar;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.List;

public final class p_2 implements Handler.Callback {

    /**
     * Prefix of every tag: the h_2 class name plus a dot.
     */
    public final String a = h_2.class.getName() + ".";
    /**
     * c holds fragments added to a platform FragmentManager and d those added to a support one,
     * each keyed by manager until the commit runs. handleMessage clears c for code 1, d for 2, e
     * for 3 and f for 4.
     */
    public final HashMap c = new HashMap<>();
    public final HashMap d = new HashMap<>();
    public final HashMap e = new HashMap<>();
    public final HashMap f = new HashMap<>();
    /**
     * Messages sent to this Handler are handled by handleMessage on the main thread.
     */
    public final Handler b = new Handler(Looper.getMainLooper(), this);

    public final h_2 a(Activity activity) {
        if (activity == null) {
			throw new NullPointerException("activity is null");
		}
        // Builds the tag from the prefix, the Activity class name, its identity hash and a fixed
        // suffix. For class com.example.Foo with identity hash 42, the tag is the prefix followed
        // by com.example.Foo42.tag.notOnly., so two live instances of one class get separate tags.
        String tag = new StringBuilder()
                .append(a)
                .append(activity.getClass().getName())
                .append(System.identityHashCode(activity))
                .append(".tag.notOnly.").toString();
				
        SupportRequestBarManagerFragment requestBarFragment;
        if (activity instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            requestBarFragment = (SupportRequestBarManagerFragment) supportFragmentManager.findFragmentByTag(tag);
            if (requestBarFragment == null) {
                // A fragment added by an earlier call may not be committed yet, so the pending map
                // is checked before another one is created.
                requestBarFragment = (SupportRequestBarManagerFragment) d.get(supportFragmentManager);
                if (requestBarFragment == null) {
                    List<Fragment> allFragments = supportFragmentManager.getFragments();
                    // Before adding, removes every SupportRequestBarManagerFragment in this
                    // manager whose tag is null or contains the suffix, including ones tagged with
                    // another identity hash.
                    for (Fragment fragment : allFragments) {
                        if (fragment instanceof SupportRequestBarManagerFragment) {
                            if (fragment.getTag() == null) {
                                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            } else if (fragment.getTag().contains(".tag.notOnly.")) {
                                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            }
                        }
                    }
                    requestBarFragment = new SupportRequestBarManagerFragment();
                    // The map entry is stored before the commit is queued. The message sent next
                    // is queued behind the commit and removes the entry, after which the tag
                    // lookup finds the fragment.
                    d.put(supportFragmentManager, requestBarFragment);
                    supportFragmentManager.beginTransaction()
							.add(requestBarFragment, tag).commitAllowingStateLoss();
                    b.obtainMessage(2, supportFragmentManager).sendToTarget();
                }
            }
            // The j_2 is made once per fragment and then reused, so a fragment that is found again
            // keeps its h_2.
            if (requestBarFragment.a == null) {
                requestBarFragment.a = new j_2(activity);
            }
            return requestBarFragment.a.a;
        }

        android.app.FragmentManager fragmentManager = activity.getFragmentManager();
        o_2 requestBarManagerFragment = (o_2) fragmentManager.findFragmentByTag(tag);
        if (requestBarManagerFragment == null) {
            requestBarManagerFragment = (o_2) c.get(fragmentManager);
            if (requestBarManagerFragment == null) {
                // Platform FragmentManager.getFragments() exists only from API 26, so older
                // versions skip the cleanup of earlier o_2 fragments.
                if (Build.VERSION.SDK_INT >= 26) {
                    List<android.app.Fragment> allFragments = fragmentManager.getFragments();
                    for (android.app.Fragment fragment : allFragments) {
                        if (fragment instanceof o_2) {
                            if (fragment.getTag() == null) {
                                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            } else if (fragment.getTag().contains(".tag.notOnly.")) {
                                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                            }
                        }
                    }
                }
                requestBarManagerFragment = new o_2();
                c.put(fragmentManager, requestBarManagerFragment);
                fragmentManager.beginTransaction().add(requestBarManagerFragment, tag).commitAllowingStateLoss();
                b.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        if (requestBarManagerFragment.a == null) {
            requestBarManagerFragment.a = new j_2(activity);
        }
        return requestBarManagerFragment.a.a;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returns true for message codes 1 to 4 and false for any other code.
        boolean handled = true;
        Object obj;
        switch (message.what) {
            case 1:
                obj = message.obj;
                c.remove(obj);
                return handled;
            case 2:
                obj = message.obj;
                d.remove(obj);
                return handled;
            case 3:
                obj = message.obj;
                e.remove(obj);
                return handled;
            case 4:
                obj = message.obj;
                f.remove(obj);
                return handled;
            default:
                return false;
        }
    }

    /**
     * Holder class: the JVM creates the single p_2 when a_2.a is first read.
     */
    public static final class a_2 {
        public static final p_2 a = new p_2();
    }

}
