package app.ui.binding

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView

/** The views of a plan's card (layout item_iap_option), as IapOptionDialog looks them up. */
class ChannelPickerBinding(
    private val rootView: FrameLayout,
    val card: MaterialCardView,
    val priceText: MaterialTextView,
    val descriptionText: MaterialTextView,
    val discountText: MaterialTextView,
    val discountCard: MaterialCardView,
    val captionText: MaterialTextView,
    val trialText: MaterialTextView,
    val popularBadge: MaterialCardView,
    val nameText: MaterialTextView,
    val originalPriceText: MaterialTextView,
    val checkBox: AppCompatCheckedTextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
