package com.qb.camera.module

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.qb.camera.module.home.model.bean.UserEntity
import network.ApiClient
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import java.time.Duration

/** The stand-in server, the device's connection and the waits the home and mine screen tests share. */
abstract class ScreenTestBase {
    protected lateinit var server: StandInServer
    protected val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StandInServer.start()
        online(true)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    protected fun online(connected: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Going offline only marks the default network inactive. The capabilities are set only
        // when connecting.
        shadowOf(cm).setDefaultNetworkActive(connected)
        if (connected) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        }
    }

    /** The device's user as the server has it now. */
    protected fun serverUser(): UserEntity = ApiClient.Holder.instance.getApiService().getUser().blockingFirst().data!!

    /** A tab shown in a plain screen, as MainActivity's pager shows it. */
    protected fun <F : Fragment> show(fragment: F): ActivityController<AppCompatActivity> {
        // A plain AppCompatActivity hosts the fragment in android.R.id.content.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // commitNow attaches the fragment and creates its views before the idle, not on a later
        // loop turn.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return controller
    }

    /**
     * Moves the main clock 20 ms and runs what falls due in that time.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** Lets the main thread run (answers of the server arrive there) until the condition holds. */
    protected fun waitFor(what: String, condition: () -> Boolean) {
        // A limit of 10 s of real time. Each turn also sleeps 10 ms so the network threads can
        // answer.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }
}
