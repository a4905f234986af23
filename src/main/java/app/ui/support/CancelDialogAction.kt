package app.ui.support

import android.app.Dialog

/** The cancel button: closes the dialog, then tells the listener. */
class CancelDialogAction(private val dialog: Dialog, private val listener: DialogConfirmListener) : () -> Unit {
    /**
     * Dismisses first, so the listener runs with the dialog already closed.
     */
    override fun invoke() {
        dialog.dismiss()
        listener.onCancel()
    }
}
