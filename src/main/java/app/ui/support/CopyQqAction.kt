package app.ui.support

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView

/** Copies the text that a view shows (the QQ number or the e-mail address) to the clipboard. */
class CopyQqAction(private val textView: TextView) : () -> Unit {
    override fun invoke() {
        val clipboard = textView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever the view shows at click time, under the clip label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", textView.text))
    }
}
