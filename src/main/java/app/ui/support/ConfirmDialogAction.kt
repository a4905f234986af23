package app.ui.support

import android.app.Dialog

/** The confirm button: hands the dialog to the listener, which decides whether it closes. */
class ConfirmDialogAction(private val listener: DialogConfirmListener, private val dialog: Dialog) : () -> Unit {
    /**
     * The dialog stays open unless onConfirm dismisses it.
     */
    override fun invoke() = listener.onConfirm(dialog)
}
