package app.ui.support

import android.app.Dialog

/** A button that only closes its dialog. */
class CloseDialogAction(private val dialog: Dialog) : () -> Unit {
    /**
     * No listener is told; CancelDialogAction is the one that notifies.
     */
    override fun invoke() = dialog.dismiss()
}
