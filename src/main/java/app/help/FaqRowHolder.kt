/*
 * Holds a FAQ row's question, answer and chevron views plus the owning adapter, whose expandedIds
 * decide whether the answer shows.
 */
package app.help

import ai.taldatec.app.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class FaqRowHolder(
    val adapter: HelpSectionAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.faqTitle)!!
    val detailView: TextView = itemView.findViewById(R.id.faqDetail)!!
    val chevronView: View = itemView.findViewById(R.id.faqChevron)!!
}
