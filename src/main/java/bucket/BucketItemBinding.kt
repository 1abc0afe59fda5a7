package bucket

import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView

/** The views of a recipient list's channel (layout recipient_bucket) that its view works with. */
class BucketItemBinding(
    val addButton: FloatingActionButton,
    val menuContainer: FrameLayout,
    val menuChip: ThemedFontChip,
    val btnAction: MaterialButton,
    val cardMenuInfo: MaterialCardView,
    val txtMenuInfo: MaterialTextView,
    val pickerButton: FloatingActionButton,
    val container: LinearLayout,
    val versionChip: ThemedFontChip,
)
