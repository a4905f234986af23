/*
 * No-argument action that notifies the view's close listener, if any, and then hides the view.
 */
package app.featureselect

import android.view.View
import app.function.ResultSupplier
import app.reflect.FunctionBase
import com.qb.camera.widget.FeatureSelectView

internal class FeatureHideAction(private val view: FeatureSelectView) : FunctionBase<Unit>(0), ResultSupplier<Unit> {
    override fun invoke() {
        view.closeClickListener?.onClose(view)
        view.visibility = View.GONE
    }
}
