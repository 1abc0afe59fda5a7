/*
 * Holds one screenshot card's image, text fallback, label and caption views; the adapter shows
 * either the image or the fallback, never both.
 */
package app.help

import ai.taldatec.app.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ScreenshotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iconView: ImageView = itemView.findViewById(R.id.shotIcon)!!
    val fallbackView: TextView = itemView.findViewById(R.id.shotFallback)!!
    val labelView: TextView = itemView.findViewById(R.id.shotLabel)!!
    val captionView: TextView = itemView.findViewById(R.id.shotCaption)!!
}
