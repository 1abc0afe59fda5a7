/*
 * A dialog that shows a recipient group as chips, with the channel name as title and a count line.
 * The constructor inflates the layout, resolves each required view by ID into a
 * ChannelPickerBinding, wires the two buttons through ChannelPickerClickListener and copies the
 * recipients into the mutable chips list. Chip views are then added asynchronously by posting one
 * ChipViewUpdater per entry to the chip group. Closing a chip goes back through ChipViewUpdater,
 * which edits chips and calls updateChipCount. The count is read from chips and never from the
 * chip group, so every change to chips must be followed by updateChipCount.
 */
package app.ui.channel

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.data.picker.RecipientGroupDataHolder
import app.data.picker.RecipientInfoDataHolder
import app.data.picker.RecipientListCallback
import app.ui.binding.ChannelPickerBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import dialog.BaseDialog
import kotlinx.coroutines.launch
import app.dispatch.DialogDismissListener

class ChannelPickerDialog(
    context: Context,
    recipientData: RecipientGroupDataHolder?,
    @JvmField val closeIconVisible: Boolean,
) : BaseDialog(context) {
    @JvmField
    var behavior: RecipientListCallback? = null
    @JvmField
    val pendingChips = ArrayList<Any>()
    @JvmField
    val binding: ChannelPickerBinding
    /**
     * Nullable in type, but the constructor always assigns a list, falling back to an empty
     * ArrayList when recipientData or its recipients are null.
     */
    @JvmField
    val chips: MutableList<RecipientInfoDataHolder>?

    init {
        val settingStore by lazy {
            EntryPointAccessors.fromApplication<AppEntryPoint>(getContext().applicationContext).settingStore()
        }
        val dataRepository by lazy {
            EntryPointAccessors.fromApplication<AppEntryPoint>(getContext().applicationContext).dataRepository()
        }

        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.dialog_channel_picker, null, false)

        // Fails with the resource name of the first required view the layout lacks
        fun missingView(id: Int): Nothing {
            val resourceName = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Every lookup must succeed; the first missing ID aborts construction with a
        // NullPointerException that names that resource.
        val startButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362133)
            ?: missingView(2131362133)
        // These two layouts are only checked for presence and are not kept in the binding.
        ViewBindings.findChildViewById<LinearLayout>(root, 2131362176) ?: missingView(2131362176)
        ViewBindings.findChildViewById<LinearLayout>(root, 2131362183) ?: missingView(2131362183)
        val progressView = ViewBindings.findChildViewById<ProgressView>(root, 2131362695)
            ?: missingView(2131362695)
        val chipGroup = ViewBindings.findChildViewById<ChipGroup>(root, 2131362728)
            ?: missingView(2131362728)
        val cancelButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362776)
            ?: missingView(2131362776)
        // The root view itself is the scroll view; a layout with any other root type makes this
        // cast throw.
        val scrollView = root as NestedScrollView
        val firstTextView = ViewBindings.findChildViewById<MaterialTextView>(root, 2131362957)
            ?: missingView(2131362957)
        val secondTextView = ViewBindings.findChildViewById<MaterialTextView>(root, 2131363049)
            ?: missingView(2131363049)

        binding = ChannelPickerBinding(
            scrollView,
            startButton,
            progressView,
            chipGroup,
            cancelButton,
            firstTextView,
            secondTextView
        )
        setContentView(scrollView)

        startButton.setOnClickListener(ChannelPickerClickListener(this, 0))
        cancelButton.setOnClickListener(ChannelPickerClickListener(this, 1))
        // Uses the same flag that ChipViewUpdater applies to each chip's close icon, so the button
        // and the icons are shown or hidden together.
        cancelButton.setVisibility(if (closeIconVisible) View.VISIBLE else View.GONE)

        progressView.reset()

        chips = recipientData?.recipients
            ?.map { RecipientInfoDataHolder(it.key, it.label) }
            ?.toMutableList()
            ?: ArrayList<RecipientInfoDataHolder>()

        (binding.titleText as MaterialTextView).setText(recipientData?.channelType?.name)
        updateChipCount()

        // Each chip is posted to the chip group and added later on the UI thread. The progress
        // view is hidden as soon as posting ends, which can be before the chips appear.
        lifecycleScope.launch {
            chips?.forEach { chipData ->
                (binding.chipGroup as ChipGroup).post(ChipViewUpdater(chipData, this@ChannelPickerDialog))
            }
            (binding.progressView as ProgressView).hide()
        }
        setOnDismissListener(DialogDismissListener(2))
    }

    /**
     * Builds the text as the number followed by its plural form; for example, 2 chips give "2 "
     * plus the plural string for 2, and a null list counts as 0.
     */
    fun updateChipCount() {
        val currentChips = chips
        val count = currentChips?.size ?: 0
        val text = "${count} " + (context.resources.getQuantityString(R.plurals.vc_channelCount_text_pattern, count))
        (binding.countText as MaterialTextView).setText(text)
    }
}
