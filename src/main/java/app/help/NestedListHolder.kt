/*
 * Holds the inner RecyclerView that shows one horizontal strip of screenshots.
 */
package app.help

import ai.taldatec.app.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NestedListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val listView: RecyclerView = itemView.findViewById(R.id.faqScreenshots)!!
}
