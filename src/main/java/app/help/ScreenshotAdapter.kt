/*
 * Binds a list of screenshot specs to cards in a nested horizontal list, resolving each title and
 * caption through the activity's strings. Every bind sets the visibility of both the image and the
 * fallback, so a recycled card never keeps the previous item's picture.
 */
package app.help

import ai.taldatec.app.R
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ScreenshotAdapter(
    val activity: SelectFromAppHelpActivity,
    val shots: List<HelpShotSpec>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = shots.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val shotHolder = holder as ScreenshotHolder
        val spec = shots[position]
        shotHolder.labelView.text = activity.getString(spec.titleRes)
        shotHolder.captionView.text = activity.getString(spec.captionRes)
        // A null drawable counts the same as id 0, so the card shows the text fallback, and
        // clearing the image drops any drawable left from an earlier bind.
        val resId = spec.image.drawableRes ?: 0
        val fallback = shotHolder.fallbackView
        val icon = shotHolder.iconView
        if (resId != 0) {
            icon.setImageResource(resId)
            icon.visibility = View.VISIBLE
            fallback.visibility = View.GONE
        } else {
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
            fallback.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_faq_screenshot, parent, false)
        return ScreenshotHolder(view)
    }
}
