package priribex

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.app.ui.buckets.BucketsActivityHandler
import ai.taldatec.core.model.bucket.Bucket
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.contacts.picker.ClickHandler
import app.ui.input.EventViewHolder
import app.ui.row.RowCheckListener
import colors.ColorUtils
import com.google.android.material.textview.MaterialTextView
import databinding.BucketItemBinding
import events.Callback

/**
 * Row for one bucket. In selection mode a tap or long press toggles the check box; otherwise a tap
 * opens BucketActivity for that bucket.
 */
class BucketRowViewHolder private constructor(context: Context, private val binding: BucketItemBinding) :
    EventViewHolder(context, binding.root, 0, true) {

    constructor(context: Context, parent: ViewGroup) : this(context, bindItem(context, parent))

    /**
     * Rows start in selection mode. The spacer keeps its layout visibility until setSelectionMode
     * runs.
     */
    private var selectionMode: Boolean = true
    private var highlighted: Boolean = false
    private val selectedForeground = ColorDrawable(ColorUtils.getColor(context, R.color.integration_selected_surface))

    init {
        selectionMode = true

        binding.checkBox.setOnCheckedChangeListener(
            RowCheckListener(
                this,
                13
            )
        )

        binding.endIcon.setOnClickListener(ClickHandler(13, context, this))

    }

    fun isSelected(): Boolean {
        return binding.checkBox.isChecked
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        binding.checkBox.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.spacer.visibility = if (!selectionMode) View.VISIBLE else View.GONE
    }

    /**
     * Changing isChecked here also fires RowCheckListener when the state actually flips.
     */
    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        binding.checkBox.isChecked = highlighted
        binding.root.foreground = if (this.highlighted) selectedForeground else null
    }

    var selectionListener: Callback? = null
    var longPressListener: BucketsActivityHandler? = null
    var powerToolSessionId: String? = null

    /**
     * Always consumes the long press. Outside selection mode it notifies the listener first, then
     * switches on selection and checks the row.
     */
    override fun onLongClick(v: View): Boolean {
        return if (selectionMode) {
            binding.checkBox.isChecked = !isSelected()
            true
        } else {
            longPressListener?.invoke(this)
            setSelectionMode(true)
            binding.checkBox.isChecked = true
            true
        }
    }

    override fun onItemClicked(v: View?, touchX: Int, touchY: Int, viewType: Int) {
        super.onItemClicked(v, touchX, touchY, viewType)
        // While selecting, a tap only toggles the box and never navigates.
        if (selectionMode) {
            binding.checkBox.isChecked = !isSelected()
            return
        }
        val context = this.context
        val intent = Intent(this.context, BucketActivity::class.java)
        // A row without a Bucket payload, or with a null id, sends id 0.
        val bucketId = (payload as Bucket?)?.id ?: 0L
        intent.putExtra("EXTRA_BUCKET_ID", bucketId)
        // The session extra is added only when the id is non-blank.
        powerToolSessionId
            ?.takeIf { it.isNotBlank() }
            ?.let { sessionId ->
                intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", sessionId)
            }
        context.startActivity(intent)
    }

    companion object {
        // Inflates and binds the row layout, failing on the first required view that is missing
        private fun bindItem(context: Context, parent: ViewGroup): BucketItemBinding {
            // Inflated against the parent so RecyclerView layout params apply, but not attached,
            // because the RecyclerView adds the row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.bucket_item, parent, false)
            var id = R.id.bottom_space
            run {
                val bottomSpace = ViewBindings.findChildViewById<Space>(view, id) ?: return@run
                id = R.id.bucket_chip
                val chip = ViewBindings.findChildViewById<ThemedFontChip>(view, id) ?: return@run
                id = R.id.bucket_drag
                // The drag handle is only checked for presence.
                ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
                id = R.id.bucket_icon
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
                id = R.id.bucket_name
                val name = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.bucket_options
                val endIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
                id = R.id.bucket_size
                val size = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@run
                id = R.id.check_box
                val checkBox = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@run
                id = R.id.spacer
                val spacer = ViewBindings.findChildViewById<Space>(view, id) ?: return@run
                return BucketItemBinding(
                    view as FrameLayout,
                    bottomSpace,
                    chip,
                    icon,
                    name,
                    endIcon,
                    size,
                    checkBox,
                    spacer
                )
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
