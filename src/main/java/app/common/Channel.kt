package app.common

import android.content.Context
import app.util.AppGlobals

/** Records the install channel (the manifest's UMENG_CHANNEL) in the app's store; the app has no Umeng SDK. */
fun setUmengChannel(context: Context, channel: String) {
    // The context is not used; the channel goes only into AppGlobals' store.
    AppGlobals.encode("UMENG_CHANNEL", channel)
}

/** Records whether the channel has been set for this install. */
fun setChannelFlag(channel: String, isSet: Boolean) {
    AppGlobals.setFlag("CHANNEL_FLAG_$channel", isSet)
}
