package app.ui.callback

import android.os.Handler
import com.obvara.report.OnGetListener
import com.qb.camera.module.home.ui.SplashActivity

/**
 * The splash's wait for the device id: when it arrives while the 3 s fallback (message [what] on [handler]) is
 * still pending, the fallback is dropped and the user is loaded; when the fallback has already run, the user is
 * loading and nothing more is done, so the user is loaded once.
 */
class DeviceConfigCallback(
    private val handler: Handler,
    private val activity: SplashActivity,
    private val what: Int
) : OnGetListener {

    override fun onGet(value: String?) {
        // The pending message is the marker. Whichever of this and the fallback comes first loads
        // the user; the other does nothing.
        if (handler.hasMessages(what)) {
            handler.removeMessages(what)
            activity.loadUser()
        }
    }
}
