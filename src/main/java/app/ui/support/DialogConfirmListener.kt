package app.ui.support

import android.app.Dialog

/** What a two-button dialog does on its confirm and cancel buttons. */
interface DialogConfirmListener {
    /**
     * Must dismiss the dialog itself if it should close.
     */
    fun onConfirm(dialog: Dialog)

    fun onCancel()
}
