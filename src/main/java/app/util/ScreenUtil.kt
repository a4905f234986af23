package app.util

import android.content.res.Resources
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Screen sizes in pixels and the rounded pictures of the lists. */
object ScreenUtil {
    @JvmStatic
    fun density(): Float = Resources.getSystem().displayMetrics.density

    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, giving
     * 28 px. This uses the system display metrics.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * density() + 0.5f).toInt()

    /** Loads a picture cropped to its view with corners rounded by [radiusDp]. */
    @JvmStatic
    fun loadRoundedImage(url: String?, imageView: ImageView, radiusDp: Float) {
        Glide.with(imageView).load(url).transform(CenterCrop(), RoundedCorners(dp2px(radiusDp))).into(imageView)
    }
}
