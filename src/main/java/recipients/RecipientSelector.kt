package recipients

import android.os.Parcelable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The recipients picked in a channel's app ("select from app"), as AutomateBootstrapReceiver gets
 * them from the accessibility service; the recipient picker collects [recipients].
 */
class RecipientSelector {
    private val selected = MutableStateFlow<List<Parcelable>>(emptyList())
    val recipients: StateFlow<List<Parcelable>> get() = selected

    fun setRecipients(recipients: List<Parcelable>) {
        selected.value = ArrayList(recipients)
    }

    companion object {
        @JvmStatic
        val instance = RecipientSelector()
    }
}
