package network

import androidx.collection.ArrayMap
import app.model.UpdateInfo
import app.net.response.ApiResponse
import app.payment.CommonConfig
import app.payment.ConfigVersion
import app.payment.FlyerProduct
import app.payment.OrderRequest
import app.payment.PayEntity
import app.payment.RepoProductEntity
import com.qb.camera.module.home.model.bean.UserEntity
import io.reactivex.rxjava3.core.Observable
import model.CameraConfigEntity
import model.CameraEntity
import model.DemoEntity
import model.ModelEntity
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's server API; every answer comes in an ApiResponse envelope.
 */
interface ApiService {

    /** The device's user and its VIP state. */
    @GET("api/user")
    fun getUser(): Observable<ApiResponse<UserEntity>>

    /** The same user, read again after a payment. */
    @GET("api/user")
    fun getUserInfo(): Observable<ApiResponse<UserEntity>>

    /** The order's result: the user as the last payment left it. */
    @GET("api/order/result")
    fun getOrderResult(): Observable<ApiResponse<UserEntity>>

    /** The product of the full-screen paywall. */
    @GET("api/product")
    fun getProduct(): Observable<ApiResponse<FlyerProduct>>

    /** The products of the VIP sheet and the profile page. */
    @GET("api/product/list")
    fun getProductList(): Observable<ApiResponse<RepoProductEntity>>

    /**
     * Creates the order for the chosen product and pay way.
     */
    @POST("api/order")
    fun createOrder(@Body request: OrderRequest): Observable<ApiResponse<PayEntity>>

    /**
     * The common config the home tab shows and caches.
     */
    @GET("api/config/common")
    fun getCommonConfig(): Observable<ApiResponse<CommonConfig>>

    /** The current version of a config: "cameraConfig" or "commonConfig". */
    @GET("api/config/version")
    fun getConfigVersion(@Query("type") type: String): Observable<ApiResponse<ConfigVersion>>

    /**
     * The effect config used by the edit screen.
     */
    @GET("api/config/camera")
    fun getCameraConfig(): Observable<ApiResponse<CameraConfigEntity>>

    /** Credentials and place for the picture's OSS upload. */
    @GET("api/upload/config")
    fun getUploadConfig(): Observable<ApiResponse<ModelEntity>>

    /** Applies the effect "code" to the picture at "imageUrl". */
    @POST("api/picture/make")
    fun makePicture(@Body map: ArrayMap<String, Any>): Observable<ApiResponse<CameraEntity>>

    /**
     * The demo pictures of one category, chosen by its code.
     */
    @GET("api/demo/list")
    fun getDemoList(@Query("categoryCode") categoryCode: String): Observable<ApiResponse<ArrayList<DemoEntity>>>

    /** The newest release; enabled when it is newer than the installed versionName. */
    @GET("api/app/update")
    fun checkUpdate(@Query("versionName") versionName: String): Observable<ApiResponse<UpdateInfo>>

    /** Sends the feedback screen's text and phone number. */
    @POST("api/feedback")
    fun submitFeedback(@Body feedback: HashMap<String, String>): Observable<ApiResponse<Any>>
}
