/*
 * Shows one bucket as a list row with a check box and an end icon that opens the bucket. While
 * selection mode is on, a tap or long press toggles the check box. Each toggle reports the row to
 * selectionListener and tints the row with the selected colour. With selection mode off, a tap
 * opens the bucket, and a long press calls longPressListener, turns selection mode on and checks
 * the row.
 */
package priribex

import ai.taldatec.app.R
import ai.taldatec.app.databinding.BucketItemBinding
import ai.taldatec.app.ui.buckets.BucketActivity
import ai.taldatec.core.model.bucket.Bucket
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.input.EventViewHolder


class BucketRowViewHolder private constructor(context: Context, val binding: BucketItemBinding) :
    EventViewHolder(context, binding.root, 0, true) {

    constructor(context: Context, parent: ViewGroup) : this(context, bindItem(context, parent))

    /**
     * Starts true, so taps toggle the check box until setSelectionMode(false) is called.
     */
    private var selectionMode: Boolean = true
    private var highlighted: Boolean = false
    private val selectedForeground = ColorDrawable(ContextCompat.getColor(context, R.color.integration_selected_surface))

    init {
        selectionMode = true

        binding.checkBox.setOnCheckedChangeListener { _, _ ->
            selectionListener?.invoke(this)
            // The tint follows the check state, so a row unchecked from any path loses its tint.
            binding.root.foreground = if (isSelected()) selectedForeground else null
        }

        // The end icon opens the bucket, with the sheet's preview session when there is one.
        binding.bucketOptions.setOnClickListener {
            val intent = Intent(context, BucketActivity::class.java)
            // A row with no bucket payload sends id 0.
            intent.putExtra("EXTRA_BUCKET_ID", (payload as Bucket?)?.id ?: 0L)
            powerToolSessionId?.takeIf { it.isNotBlank() }?.let { intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", it) }
            context.startActivity(intent)
        }

    }

    fun isSelected(): Boolean {
        return binding.checkBox.isChecked
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        binding.checkBox.visibility = if (enabled) View.VISIBLE else View.GONE
        // The spacer takes the check box's place when selection mode is off, and disappears when
        // it is on.
        binding.spacer.visibility = if (!selectionMode) View.VISIBLE else View.GONE
    }

    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        // The check box only fires its listener when the state actually changes, so
        // selectionListener runs only if this changes the check.
        binding.checkBox.isChecked = highlighted
        binding.root.foreground = if (this.highlighted) selectedForeground else null
    }

    var selectionListener: ((BucketRowViewHolder) -> Any?)? = null
    var longPressListener: ((BucketRowViewHolder) -> Any?)? = null
    var powerToolSessionId: String? = null

    override fun onLongClick(v: View): Boolean {
        return if (selectionMode) {
            binding.checkBox.isChecked = !isSelected()
            true
        } else {
            longPressListener?.invoke(this)
            // The row that started selection mode begins checked, and its check fires
            // selectionListener.
            setSelectionMode(true)
            binding.checkBox.isChecked = true
            true
        }
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        super.onItemClicked(view, viewType, adapterPosition, bindPosition)
        if (selectionMode) {
            binding.checkBox.isChecked = !isSelected()
            return
        }
        val context = this.context
        val intent = Intent(this.context, BucketActivity::class.java)
        val bucketId = (payload as Bucket?)?.id ?: 0L
        intent.putExtra("EXTRA_BUCKET_ID", bucketId)
        // A null or blank session id is left out of the intent.
        powerToolSessionId
            ?.takeIf { it.isNotBlank() }
            ?.let { sessionId ->
                intent.putExtra("EXTRA_POWER_TOOL_PREVIEW_SESSION_ID", sessionId)
            }
        context.startActivity(intent)
    }

    companion object {
        // Inflates and binds the row layout, failing on the first required view that is missing
        private fun bindItem(context: Context, parent: ViewGroup): BucketItemBinding =
            BucketItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }
}
