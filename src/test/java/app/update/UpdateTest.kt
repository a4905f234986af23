/*
 * Runs the update flow end to end under Robolectric against a local HTTP server. Each test builds
 * a fresh UpdateManager with an activity context. It drives checkUpdate, where the second argument
 * true is the silent check and false the manual one. Then it taps the dialog and runs the
 * NotificationService the tap started. It opens the progress screen that service started, and
 * polls the main looper until the installer intent appears. Services, screens and the server are
 * torn down after each test.
 */
package app.update

import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.FileProvider
import app.model.UpdateInfo
import com.jinshu.qb.android.R
import com.qb.camera.module.upgrade.NotificationService
import com.qb.camera.module.upgrade.TranslucentActivity
import com.sun.net.httpserver.HttpServer
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The update check's dialog, the download service with its progress screen and notification, the install. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started per test; serverUpdate reads its offered update through ApiClient.
     */
    private lateinit var server: StandInServer
    /**
     * Each test gets its own manager, installed as the shared instance.
     */
    private lateinit var manager: UpdateManager
    /**
     * Collected so tearDown can destroy them.
     */
    private val services = mutableListOf<ServiceController<NotificationService>>()
    private val screens = mutableListOf<ActivityController<TranslucentActivity>>()

    @Before
    fun setUp() {
        server = StandInServer.start()
        // FileProvider keeps each authority's roots in a static cache: each test has its own files folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // The failed-download test turns this off and on again to trigger its retry.
        setOnline(true)
        // Mounted storage lets getExternalFilesDir resolve the download folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        manager = UpdateManager()
        UpdateManager.instance = manager
        // Dialogs need an activity context, not the application.
        UpdateManager.context = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Screens are wound down through pause, stop and destroy before the services and the
        // server go.
        screens.forEach { it.pause().stop().destroy() }
        services.forEach { it.destroy() }
        server.stop()
    }

    @Test
    fun updateFromTheServerDownloadsTheApkWithProgressAndStartsTheInstaller() {
        // Manual check, so the dialog shows regardless of earlier checks.
        manager.checkUpdate(serverUpdate(), false)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("V1.1.0", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("1. 新增漫画脸特效\n2. 修复已知问题", dialog.findViewById<TextView>(R.id.tv_desc).text.toString())

        // Returns the running service so it can be started a second time at the end.
        val service = clickUpdate(dialog)
        assertFalse(dialog.isShowing)
        val screen = openProgressScreen()
        // Waits on a background download, so it polls rather than idling once.
        val install = awaitInstall()

        // The saved file must equal the served APK byte for byte.
        assertArrayEquals(File("stubs/server/seed/qbcamera-1.1.0.apk").readBytes(), downloaded("1.1.0"))
        // The installer gets a FileProvider content URI, not a file path.
        assertEquals("content://com.jinshu.qb.android.fileprovider/download/1.1.0.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)
        val seekBar = screen.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(100, seekBar.progress)
        // drawn in the theme's seek bar style: its track and thumb are there
        assertNotNull(seekBar.progressDrawable)
        assertNotNull(seekBar.thumb)
        assertEquals("正在下载 100%", screen.findViewById<TextView>(R.id.tv_download_progress).text.toString())
        // The screen closes itself once the download completes.
        assertTrue(screen.isFinishing)
        // Lets main-thread work delayed by up to 600 ms run before the notification is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals("特效相机已下载完成", shadowOf(shadowOf(notifications()).getNotification(0)).contentTitle)

        // the same version once more: no new download (no progress screen), the finished one is offered at once
        service.startCommand(0, 2)
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun optionalUpdateShowsOncePerVersionOnTheSilentCheckAndAlwaysOnTheManualOne() {
        // A silent check of an optional update shows the dialog the first time.
        manager.checkUpdate(info("2.0.0"), true)
        val first = ShadowDialog.getLatestDialog()
        first.findViewById<View>(R.id.tv_update_cancel).performClick()
        assertFalse(first.isShowing)

        manager.checkUpdate(info("2.0.0"), true)
        // The second silent check of the same version shows nothing new, so the latest dialog is
        // still the dismissed first one.
        assertSame(first, ShadowDialog.getLatestDialog())
        // A manual check shows a new dialog even for a version already dismissed.
        manager.checkUpdate(info("2.0.0"), false)
        val manual = ShadowDialog.getLatestDialog()
        assertNotSame(first, manual)
        manual.dismiss()
        // A newer version shows again on the silent check.
        manager.checkUpdate(info("2.1.0"), true)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // Neither a null answer nor one whose last flag is false makes a silent check show
        // anything.
        manager.checkUpdate(null, true)
        manager.checkUpdate(UpdateInfo("1 MB", "", "", "2.2.0", false, false), true)
        assertNull(ShadowToast.getTextOfLatestToast())
        // The same answer on a manual check toasts the up-to-date text.
        manager.checkUpdate(UpdateInfo("1 MB", "", "", "2.2.0", false, false), false)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        manager.checkUpdate(null, false)
        // Two toasts: one for each manual check, none for the silent ones.
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun forcedUpdateCannotBeLeftAndShowsOnEverySilentCheck() {
        manager.checkUpdate(serverUpdate().copy(isForcedUpgrade = true), true)
        val dialog = ShadowDialog.getLatestDialog()
        // The forced dialog has no cancel button.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_cancel).visibility)
        // Back does not dismiss it.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        clickUpdate(dialog)
        val screen = openProgressScreen()
        // A forced download offers no button to continue in the background.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_back_download).visibility)
        awaitInstall()
        // Back does not leave the progress screen while forced.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)
        // A forced download posts no notification.
        assertTrue(shadowOf(notifications()).allNotifications.isEmpty())

        manager.checkUpdate(serverUpdate().copy(isForcedUpgrade = true), true)
        // Unlike an optional update, a forced one opens a new dialog on every silent check.
        assertNotSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun failedDownloadIsShownAndTheRetryOnReconnectRestartsCleanToTheInstall() {
        // an APK server of this test's own whose first answer breaks off half way through the promised length
        val apk = ByteArray(10_000) { (it % 251).toByte() }
        val requests = AtomicInteger()
        // Port 0 on loopback lets the system pick a free port.
        val cutting = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        cutting.createContext("/app.apk") { exchange ->
            exchange.sendResponseHeaders(200, apk.size.toLong())
            // The first request gets 5,000 bytes and is then closed, so the client sees the body
            // end early; later requests get all of it.
            exchange.responseBody.write(apk, 0, if (requests.getAndIncrement() == 0) apk.size / 2 else apk.size)
            exchange.responseBody.flush()
            exchange.close()
        }
        cutting.start()
        val url = "http://" + cutting.address.hostString + ":" + cutting.address.port + "/app.apk"
        // Manual check offering this server's URL as the APK.
        manager.checkUpdate(UpdateInfo("1.2 MB", "修复问题", url, "2.0.0", false, true), false)
        clickUpdate(ShadowDialog.getLatestDialog())
        openProgressScreen()
        await { ShadowToast.getTextOfLatestToast() == "下载失败，请检查网络后重试" }
        // The notification's RemoteViews are applied to a throwaway parent so its texts can be
        // read.
        val progress = shadowOf(notifications()).getNotification(0).contentView.apply(app, FrameLayout(app))
        // 5,000 of 10,000 bytes shows as 50%.
        assertEquals("50%", progress.findViewById<TextView>(R.id.n_process_per).text.toString())
        assertEquals("4.9KB/9.76KB", progress.findViewById<TextView>(R.id.n_process_per_total).text.toString())

        // Going offline and then online again, each announced by broadcast, is what starts the
        // retry.
        setOnline(false)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()
        setOnline(true)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        awaitInstall()
        // The file holds exactly the APK, so nothing from the broken first attempt is left in it.
        assertArrayEquals(apk, downloaded("2.0.0"))
        // One failed request plus one retry.
        assertEquals(2, requests.get())
        cutting.stop(0)
    }

    /** The update the stand-in server offers to an app at version 1.0.0. */
    private fun serverUpdate(): UpdateInfo = ApiClient.Holder.instance.getApiService().checkUpdate("1.0.0").blockingFirst().data!!

    /**
     * An optional update whose last flag is true and whose URL is empty.
     */
    private fun info(version: String) = UpdateInfo("1.2 MB", "修复问题", "", version, false, true)

    /**
     * Where the service saves the APK: external files Downloads, named by version.
     */
    private fun downloaded(version: String) = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$version.apk").readBytes()

    private fun notifications() = app.getSystemService(NotificationManager::class.java)

    private fun setOnline(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        // Offline means capabilities without INTERNET, set on the active network.
        if (online) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Taps the dialog's update button and runs the service it starts. */
    private fun clickUpdate(dialog: Dialog): ServiceController<NotificationService> {
        dialog.findViewById<View>(R.id.tv_update).performClick()
        // Reading the started service consumes it, so each click yields its own intent.
        val intent = shadowOf(app).nextStartedService
        // Creates the service and delivers the intent with startId 1.
        return Robolectric.buildService(NotificationService::class.java, intent).create().startCommand(0, 1)
            .also { services += it }
    }

    /** Opens the progress screen that the service started. */
    private fun openProgressScreen(): TranslucentActivity {
        // Each call takes the next started activity off the queue.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TranslucentActivity::class.java.name, intent.component!!.className)
        // setup runs create, start and resume.
        return Robolectric.buildActivity(TranslucentActivity::class.java, intent).setup().also { screens += it }.get()
    }

    private fun awaitInstall(): Intent {
        var install: Intent? = null
        // Started activities that are not ACTION_VIEW are taken off the queue and skipped until
        // the installer appears.
        await { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null }
        return install!!
    }

    private fun await(done: () -> Boolean) {
        // At most 800 rounds of 25 ms, roughly 20 seconds plus idling time.
        repeat(800) {
            // Idling each round runs what the background download posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }
}
