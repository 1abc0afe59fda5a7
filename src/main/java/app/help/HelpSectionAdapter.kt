/*
 * Renders the help screen as one vertical list of mixed rows: a channel info row, section and step
 * headers, horizontal screenshot strips and expandable FAQ entries. getItemViewType maps each row
 * class to a view-type constant, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back to that class, so the three must stay in step or a cast
 * fails. FAQ expansion is kept in expandedIds, keyed by adapter position, and updateItem rebinds a
 * single row so a change to that set shows on screen.
 */
package app.help

import ai.taldatec.app.R
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HelpSectionAdapter(
    val activity: SelectFromAppHelpActivity,
    val channelName: String,
    val items: ArrayList<HelpRow>,
    @JvmField val listener: ((String, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Adapter positions of FAQ rows whose answers are open; each FAQ bind looks up its own
     * position here.
     */
    @JvmField val expandedIds = HashSet<Int>()
    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // Any row of another class gets type 0, which onCreateViewHolder turns into a plain title
        // row and onBindViewHolder leaves unbound.
        return when (items[position]) {
            is ChannelRow -> VIEW_CHANNEL
            is SectionHeader -> VIEW_SECTION
            is StepHeader -> VIEW_SUBSECTION
            is HelpTextItem -> VIEW_SCREENSHOT_LIST
            is FaqRow -> VIEW_FAQ
            // (HelpRow is open to the Java rows, so the rows above are not all there can be.)
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ChannelRow -> {
                val channelHolder = holder as ChannelInfoHolder
                // The channel name fills the placeholder in both the title and the detail strings.
                channelHolder.titleView.text = activity.getString(R.string.select_from_app_channel_title, channelName)
                channelHolder.subtitleView.text = activity.getString(item.detailRes, channelName)
                // A row with no footer resource hides the footer; visibility is set in both
                // branches so a reused holder never keeps an earlier footer.
                val footerText = item.footerRes?.let(activity::getString)
                if (footerText != null) {
                    channelHolder.footerView.text = footerText
                    channelHolder.footerView.visibility = View.VISIBLE
                } else {
                    channelHolder.footerView.visibility = View.GONE
                }
            }
            is SectionHeader -> {
                val headerTitle = activity.getString(item.titleRes)
                (holder as TextRowHolder).textView.text = headerTitle
            }
            is StepHeader -> {
                // A title resource of 0 means no title, so the text is set to null and the view is
                // cleared instead of calling getString with id 0.
                val subsectionTitle = item.titleRes.takeIf { it != 0 }?.let(activity::getString)
                (holder as TextRowHolder).textView.text = subsectionTitle
            }
            is HelpTextItem -> {
                val screenshotHolder = holder as NestedListHolder
                val screenshots = item.shots
                val recycler = screenshotHolder.listView
                // Only the first bind of a holder creates the horizontal layout manager and drops
                // item animations; a recycled holder keeps both and just gets a new
                // ScreenshotAdapter for this row's shots.
                if (recycler.layoutManager == null) {
                    recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    recycler.itemAnimator = null
                }
                recycler.adapter = ScreenshotAdapter(activity, screenshots)
            }
            is FaqRow -> {
                val faqHolder = holder as FaqRowHolder
                val question = item.title
                faqHolder.titleView.text = question
                val answer = item.detail
                val detailView = faqHolder.detailView
                detailView.text = answer
                // The answer shows only when it is non-blank and its position is in expandedIds,
                // while the chevron turns on expansion alone; e.g. position 7 expanded with a
                // blank answer gives a hidden answer and a chevron at 180.
                val hasAnswer = answer.isNotBlank()
                val faqAdapter = faqHolder.adapter
                val isExpanded = faqAdapter.expandedIds.contains(position)
                detailView.visibility = if (hasAnswer && isExpanded) View.VISIBLE else View.GONE
                val rotation = if (isExpanded) 180f else 0f
                faqHolder.chevronView.rotation = rotation
                // A new listener is attached on every bind, capturing this bind's position, the
                // answer check and the row.
                faqHolder.itemView.setOnClickListener(SelectionToggleListener(hasAnswer, faqAdapter, position, item))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_CHANNEL -> {
                val view = inflater.inflate(R.layout.item_faq_channel_info, parent, false)
                ChannelInfoHolder(view)
            }
            VIEW_SECTION -> {
                val view = inflater.inflate(R.layout.item_help_section_title, parent, false)
                TextRowHolder(view)
            }
            VIEW_SUBSECTION -> {
                val view = inflater.inflate(R.layout.item_faq_subsection_title, parent, false)
                TextRowHolder(view)
            }
            VIEW_SCREENSHOT_LIST -> {
                val view = inflater.inflate(R.layout.item_faq_list, parent, false)
                NestedListHolder(view)
            }
            VIEW_FAQ -> {
                val view = inflater.inflate(R.layout.item_faq_entry, parent, false)
                FaqRowHolder(this, view)
            }
            else -> {
                // Type 0 and any other unknown type reuse the section title layout, so every row
                // still gets a holder.
                val view = inflater.inflate(R.layout.item_help_section_title, parent, false)
                TextRowHolder(view)
            }
        }
    }
    /** Rebinds one row. */
    fun updateItem(position: Int) {
        // Makes RecyclerView bind this position again, so a FAQ row rereads expandedIds and
        // redraws its answer and chevron.
        notifyItemChanged(position)
    }

    /**
     * View-type ids start at 1, leaving 0 for rows getItemViewType does not recognise.
     */
    private companion object {
        const val VIEW_CHANNEL = 1
        const val VIEW_SECTION = 2
        const val VIEW_SUBSECTION = 3
        const val VIEW_SCREENSHOT_LIST = 4
        const val VIEW_FAQ = 5
    }
}
