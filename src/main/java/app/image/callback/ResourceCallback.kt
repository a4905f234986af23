package app.image.callback

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * A Glide request listener that hands the loaded resource over and takes it (returns true), so the
 * implementation puts it into the view itself; a failed load is reported as cleared.
 */
interface ResourceCallback<T> : RequestListener<T> {

    fun onResourceReady(resource: T?)

    fun onResourceCleared()

    /**
     * Returning false lets Glide go on to the target's own failure handling, such as an error
     * drawable.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
        onResourceCleared()
        return false
    }

    /**
     * Returning true stops Glide from setting the resource on the target itself.
     */
    override fun onResourceReady(resource: T, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onResourceReady(resource)
        return true
    }
}
