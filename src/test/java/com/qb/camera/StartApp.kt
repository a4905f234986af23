package com.qb.camera

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jinshu.qb.android.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer

/**
 * The start: runs the app as a user on a connected device would, against the stand-in server, and prints what
 * each screen shows. Not part of the test pass (the name matches no test pattern); run it with
 * `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun start() {
        val server = StandInServer.start()
        println("stand-in server at ${server.baseUrl()}")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        try {
            // The launcher intent names the first screen.
            val splash = show(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            val dialog = ShadowDialog.getLatestDialog()
            // The agreement dialog comes only when the app shows one. Without it the flow goes on
            // to the next screen.
            if (dialog != null) {
                println("[dialog] " + texts(dialog.window!!.decorView).joinToString(" | "))
                println("> taps 同意")
                dialog.findViewById<View>(R.id.tvAgree)!!.performClick()
            }
            val guide = show(next())
            // The guide and the paywall after it are walked through only when the app opens them.
            if (guide.componentName.className.endsWith("GuideActivity")) {
                println("> taps the start button")
                guide.findViewById<View>(R.id.guideNextCl)!!.performClick()
                val paywall = show(next())
                if (paywall.componentName.className.endsWith("BuyVipActivity")) {
                    println("> closes the paywall")
                    paywall.findViewById<View>(R.id.buyVipCloseIv)!!.performClick()
                    show(next())
                }
            }
            splash.finish()
        } finally {
            server.stop()
        }
    }

    /** Starts the screen the intent names and prints its visible texts. */
    @Suppress("UNCHECKED_CAST")
    private fun show(intent: android.content.Intent): Activity {
        // The unchecked cast holds because the intent names an activity class.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Twenty turns of idling and 20 ms sleep, about 400 ms, give the server's answers time to
        // arrive and show.
        idle(20)
        println("[${type.simpleName}] " + texts(activity.window.decorView).joinToString(" | "))
        return activity
    }

    /** The next screen the app starts, waiting for the server's answers that lead to it. */
    private fun next(): android.content.Intent {
        // At most 500 turns of at least 20 ms each, about 10 s.
        repeat(500) {
            shadowOf(app).nextStartedActivity?.let { return it }
            idle(1)
        }
        error("no next screen")
    }

    private fun idle(times: Int) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** The visible texts, and <id> for a visible view of the app's own ids that shows no text (an image, a button). */
    private fun texts(view: View): List<String> {
        // A hidden view hides its whole subtree.
        if (!view.isShown) return emptyList()
        // Ids of the app's own resources carry 0x7f in their top byte. Framework ids are left out.
        val own = if (view.id != View.NO_ID && view.id ushr 24 == 0x7f) "<${view.resources.getResourceEntryName(view.id)}>" else null
        return when (view) {
            is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: own)
            is ViewGroup -> if (view.childCount == 0) listOfNotNull(own) else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOfNotNull(own)
        }
    }
}
