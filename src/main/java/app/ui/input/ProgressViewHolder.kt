package app.ui.input

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.google.android.material.textview.MaterialTextView

/**
 * Footer ViewHolder with a progress bar and a label.
 *
 * The row is not clickable. [show] makes it visible again and restores the
 * height last set through [setHeight].
 */
public class ProgressViewHolder(context: Context, container: ViewGroup) : EventViewHolder(
    LayoutInflater.from(context).inflate(
        ai.taldatec.app.R.layout.item_footer_progress,
        container,
        false
    )
) {

    @JvmField public var isBound : Boolean = false
    @JvmField public var isActive : Boolean = false

    @JvmField public val labelLayout : LinearLayout
    @JvmField public val label : MaterialTextView
    @JvmField public var savedHeight : Int?

    init {
        this.context = context
        viewType = -999
        // The row is disabled and this constructor registers no click listener.
        itemView.isEnabled = false
        labelLayout = itemView.findViewById<LinearLayout>(ai.taldatec.app.R.id.labelLayout)!!
        val progress : ProgressBar = itemView.findViewById<ProgressBar>(ai.taldatec.app.R.id.loadingProgress)!!
        label = itemView.findViewById<MaterialTextView>(ai.taldatec.app.R.id.progressLabel)!!
        // Captured at inflation, so show can restore a height even if setHeight was never called.
        savedHeight = labelLayout.layoutParams.height
    }

    override fun onItemClicked(view: View?, viewType: Int, adapterPosition: Int, bindPosition: Int) {
        // This view is disabled by default.
    }

    /**
     * Set the height of the view.
     *
     * @param height The new height of the view.
     */
    public fun setHeight(height: Int?) {
        // A null height throws here before anything is stored.
        this.labelLayout!!.layoutParams.height = height!!
        this.savedHeight = height
    }

    public fun show() {
        this.labelLayout?.visibility = View.VISIBLE
        this.itemView.visibility = View.VISIBLE
        // Falls back to 0 when no height was saved.
        this.labelLayout?.layoutParams?.height = this.savedHeight ?: 0
    }


}
