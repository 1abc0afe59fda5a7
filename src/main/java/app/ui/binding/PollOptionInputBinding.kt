package app.ui.binding

import ai.taldatec.app.libs.design.kotlin.MessageInputEditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout

/** The views of a poll option's input row (layout channel_picker), as RecipientInputHolder looks them up. */
class PollOptionInputBinding(
    private val rootView: FrameLayout,
    val editText: MessageInputEditText,
    val inputLayout: TextInputLayout,
    val inputButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
