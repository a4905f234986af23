/*
 * Robolectric tests of the app's network path against a server started before each test and
 * stopped after it. loadUser chains the splash presenter's model, the real API client,
 * UserObserver and UserLoadListener, and ends at a recording view. It then idles the main looper
 * in 10 ms steps for up to ten seconds, until the view holds a user or an error. The upload test
 * fetches the OSS config through the same client, uploads with the real OSS SDK, then reads the
 * object back from the server and from the config's domain.
 */
package network

import android.os.Looper
import app.ui.contract.SplashView
import app.ui.presenter.SplashPresenter
import app.ui.presenter.UserLoadListener
import app.net.observer.UserObserver
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.qb.camera.module.home.model.bean.UserEntity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private lateinit var server: StandInServer

    /** A start screen that only records what the presenter tells it. */
    private class RecordingSplashView : SplashView {
        /**
         * loaded and error are the loop's exit flags, and user holds whatever onUserLoaded
         * received, null included.
         */
        var loaded = false
        var user: UserEntity? = null
        var error = false
        override fun onUserLoaded(user: UserEntity?) {
            loaded = true
            this.user = user
        }
        override fun showLoading() {}
        override fun showError() {
            error = true
        }
        override fun hideLoading() {}
    }

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The user load SplashActivity makes: presenter, real client, stand-in server, listener, view. */
    private fun loadUser(view: RecordingSplashView) {
        val presenter = SplashPresenter()
        presenter.onAttach(view)
        // The presenter must be attached before subscribing so the listener's callbacks have a
        // view to reach.
        presenter.model.getApiService().getUser().applySchedulers().subscribe(UserObserver(UserLoadListener(presenter)))
        val end = System.currentTimeMillis() + 10_000
        // A timeout leaves the loop without failing; the test's own assertions then fail, for
        // example on view.user!!.
        while (!view.loaded && !view.error && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun splashUserLoadReachesTheViewWithTheServersNewUser() {
        val view = RecordingSplashView()
        loadUser(view)

        val user = view.user!!
        // The server's new user is expired and not permanent, with both dates as empty strings.
        assertTrue(user.isExpired)
        assertFalse(user.isPermanent)
        assertEquals("", user.startDateTime)
        assertEquals("", user.endDateTime)
        assertFalse(view.error)
    }

    @Test
    fun anErrorReplyReachesTheListenersErrorPath() {
        // The failure is set before the call, so this request takes the error path: showError runs
        // and onUserLoaded never does.
        server.failNext("/api/user")
        val view = RecordingSplashView()
        loadUser(view)

        assertTrue(view.error)
        assertFalse(view.loaded)
        assertNull(view.user)
    }

    @Test
    fun ossUploadThroughTheRealSdkIsServedAtTheConfigsDomain() {
        // blockingFirst waits on the test thread, so this request does not need the main looper
        // idled.
        val config = ApiClient.Holder.instance.getApiService().getUploadConfig().blockingFirst().data!!
        val picture = File.createTempFile("picture", ".jpg")
        val bytes = byteArrayOf(1, 2, 3, 4, 5)
        picture.writeBytes(bytes)
        val oss = OSSClient(RuntimeEnvironment.getApplication(), config.endpoint,
            OSSStsTokenCredentialProvider(config.accessKeyId, config.accessKeySecret, config.securityToken))
        // The object key is the config's dir followed by the temp file's name.
        val objectName = config.dir + picture.name

        oss.putObject(PutObjectRequest(config.bucketName, objectName, picture.path))

        // The backticks are needed because object is a Kotlin keyword.
        assertArrayEquals(bytes, server.`object`(objectName))
        // A plain OkHttpClient fetches the object from config.domain, so the test passes only if
        // that domain serves what the upload stored.
        val served = OkHttpClient().newCall(Request.Builder().url(config.domain + objectName).build()).execute()
        assertArrayEquals(bytes, served.body!!.bytes())
    }
}
