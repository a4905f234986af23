/*
 * No-argument action that forwards to the view's make-photo listener; nothing happens when none is
 * set.
 */
package app.featureselect

import app.function.ResultSupplier
import app.reflect.FunctionBase
import com.qb.camera.widget.FeatureSelectView

internal class FeatureSelectAction(private val view: FeatureSelectView) : FunctionBase<Unit>(0), ResultSupplier<Unit> {
    override fun invoke() {
        view.makePhotoClickListener?.onMakePhoto(view)
    }
}
