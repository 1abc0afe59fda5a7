/*
 * Holds the single title view that section and step header rows share.
 */
package app.help

import ai.taldatec.app.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.sectionTitle)!!
}
