package holders

import android.content.Context
import android.view.ViewGroup
import app.data.picker.RecipientInputHolder
import app.ui.ComponentCache
import app.ui.input.EventViewHolder

/**
 * One option of a poll action: its text and its number (1 for the first). The editor's input row
 * for it is a [RecipientInputHolder], which writes the typed text back here.
 */
class PollOptionItem(
    var text: CharSequence?,
    val number: Int,
) : ComponentCache() {

    override fun createBinding(context: Context, root: ViewGroup?): EventViewHolder =
        RecipientInputHolder(context, this)
}
