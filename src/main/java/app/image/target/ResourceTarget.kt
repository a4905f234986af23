package app.image.target

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * A Glide target that hands the loaded resource to onResourceReady(resource), without the transition.
 */
abstract class ResourceTarget<T : Any> : CustomTarget<T>() {

    abstract fun onResourceReady(resource: T)

    /**
     * The transition is dropped, so the resource shows without Glide's animation.
     */
    override fun onResourceReady(resource: T, transition: Transition<in T>?) {
        onResourceReady(resource)
    }
}
