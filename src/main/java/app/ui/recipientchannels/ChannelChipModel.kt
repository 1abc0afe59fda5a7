package app.ui.recipientchannels

import ai.taldatec.core.model.channel.ChannelType
import android.content.Context
import android.view.ViewGroup
import app.ui.ComponentCache

/** A channel of the recipient lists' filter; it keeps the chip that shows it. */
class ChannelChipModel(var channel: ChannelType?) : ComponentCache() {
    override fun createBinding(context: Context, root: ViewGroup?) = ChannelChipHolder(context, this)
}
