package common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import app.util.AppGlobals
import com.jinshu.qb.android.R
import com.qb.camera.App

/**
 * Keeps the open screens so that the app can close them all on exit, and gives the app's toasts and the
 * device ids it reports.
 */
class AppExitHandler : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /** Closes every open screen. */
    fun exit() {
        // Walks a copy, so removal by onActivityDestroyed cannot change the list during the walk.
        activities.toList().forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Added at creation and removed at destruction, so the list holds every screen not yet
        // destroyed, in creation order.
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        val instance = AppExitHandler()

        @JvmStatic
        fun showToast(message: String) = AppGlobals.showToast(message)

        /** The toast with an icon (success or failure) above its text. */
        @JvmStatic
        fun showToast(@DrawableRes iconRes: Int, message: String) {
            val context = App.getContext()
            // Inflated with no parent because the toast holds the view; the deprecated view setter
            // below is what shows the icon.
            val view = LayoutInflater.from(context).inflate(R.layout.layout_custom_toast, null)
            view.findViewById<ImageView>(R.id.snackbarIv)?.setImageResource(iconRes)
            view.findViewById<TextView>(R.id.snackbarTv)?.text = message
            Toast(context).apply {
                // Centred on screen instead of the default bottom position.
                setGravity(Gravity.CENTER, 0, 0)
                duration = Toast.LENGTH_SHORT
                @Suppress("DEPRECATION")
                this.view = view
            }.show()
        }

        /** The device id the app reports as its account: the one stored under DEVICE_ID at consent. */
        @JvmStatic
        fun getSmId(): String = AppGlobals.getDeviceId()

        /**
         * ANDROID_ID may come back null; an empty string is returned then.
         */
        @SuppressLint("HardwareIds")
        @JvmStatic
        fun getAndroidId(): String =
            Settings.Secure.getString(App.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}
