package app.ui.binding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** The views of an attachment's card (layout item_attachment), as AttachmentViewHolder looks them up. */
class AttachmentCardBinding(
    private val root: FrameLayout,
    val typeIcon: AppCompatImageView,
    val nameText: MaterialTextView,
    val playButton: MaterialButton,
    val removeButton: MaterialButton,
    val sizeText: MaterialTextView,
    val previewImage: AppCompatImageView,
    val card: MaterialCardView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = root
}
