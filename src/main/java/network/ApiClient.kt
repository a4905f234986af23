package network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one holder of the app's HTTP client: Retrofit over OkHttp with Gson and RxJava 3, built for the base URL.
 */
class ApiClient private constructor() {

    object Holder {
        @JvmField
        val instance = ApiClient()
    }

    private var apiService: ApiService? = null

    private var serviceUrl: String? = null

    /** The service for the current base URL, built again when the base URL has changed. */
    @Synchronized
    fun getApiService(): ApiService {
        // Read once, so the check and the build use the same URL even if another thread changes
        // it.
        val url = baseUrl
        var service = apiService
        // Rebuilt when the URL differs from the last build, because a built Retrofit keeps the
        // base URL it was given.
        if (service == null || serviceUrl != url) {
            service = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            apiService = service
            serviceUrl = url
        }
        return service!!
    }

    /**
     * Retrofit requires the base URL to end with a slash.
     */
    companion object {
        /**
         * The server the app talks to: this machine unless the system property qb.api.baseUrl says otherwise;
         * the stand-in server sets it to itself when it starts.
         */
        @JvmStatic
        @Volatile
        var baseUrl: String = System.getProperty("qb.api.baseUrl") ?: "http://127.0.0.1:8080/"
    }
}

/** Runs the request on the IO threads and delivers its answer on the main thread. */
fun <T : Any> Observable<T>.applySchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
