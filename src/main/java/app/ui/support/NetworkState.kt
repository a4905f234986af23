package app.ui.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.qb.camera.App

object NetworkState {

    /**
     * Looked up on every access, so the application context must be available whenever the
     * network is checked.
     */
    private val connectivityManager
        get() = App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    fun hasInternetConnection(): Boolean {
        // Reports false when there is no active network or its capabilities are unavailable.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
