/*
 * Holds the channel row's title, detail and footer text views; each lookup throws if the inflated
 * layout lacks that id.
 */
package app.help

import ai.taldatec.app.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ChannelInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.sectionTitle)!!
    val subtitleView: TextView = itemView.findViewById(R.id.channelDetail)!!
    val footerView: TextView = itemView.findViewById(R.id.sectionFooter)!!
}
