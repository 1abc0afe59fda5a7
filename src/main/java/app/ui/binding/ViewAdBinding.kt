package app.ui.binding

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView

/** The views of the home feed's banner row (`view_ad`): the banner's card and its "Ad" label. */
class ViewAdBinding(
    val root: FrameLayout,
    val bannerAdContainer: MaterialCardView,
    val adIndicator: LinearLayout
)
