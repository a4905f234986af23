/*
 * Shows a caller-supplied view in a dialog with family_dialog_theme, centred, with its width taken
 * as a fraction of screen width.
 */
package app.update

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.jinshu.qb.android.R

class CenterDialog(context: Context, view: View) : Dialog(context, R.style.family_dialog_theme) {


    @JvmField
    var gravity: Int = Gravity.CENTER

    @JvmField
    var widthRatio: Int = 4

    /**
     * Runs after gravity and widthRatio get their defaults, so changing them later does not alter
     * the window. With a 1080 px screen: 1080 * 4 / 5 = 864.
     */
    init {
        setContentView(view)
        val window = window
        val lp = window!!.attributes
        window.setGravity(gravity)
        lp.width = this.context.resources.displayMetrics.widthPixels * widthRatio / 5
    }



}
