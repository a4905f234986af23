package app.ui.support

import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.qb.camera.App
import org.json.JSONObject

/**
 * The app's analytics: started once the user agrees to the privacy terms; until then every track call is
 * dropped.
 */
object TrackingManager {
    private const val APP_ID = "qb_camera"

    /**
     * Set only by init. isEnabled checks it, so track calls before init are dropped rather than
     * thrown.
     */
    lateinit var sdk: ThinkingAnalyticsSDK

    fun init() {
        sdk = ThinkingAnalyticsSDK.sharedInstance(App.getContext(), APP_ID)
    }

    fun isEnabled(): Boolean = ::sdk.isInitialized

    fun track(event: String) {
        if (isEnabled()) sdk.track(event)
    }

    fun trackWithParams(event: String, params: Map<String, Any>) {
        if (isEnabled()) sdk.track(event, JSONObject(params))
    }

    /**
     * These names all forward to track or trackWithParams.
     */
    fun track2(event: String) = track(event)

    fun trackClick(event: String) = track(event)

    fun trackEvent(event: String) = track(event)

    fun onEvent(event: String) = track(event)

    fun onEventWithParams(event: String, params: Map<String, Any>) = trackWithParams(event, params)
}
