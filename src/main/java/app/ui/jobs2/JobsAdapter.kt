package app.ui.jobs2

import ai.taldatec.app.data.local.models.JobModel
import ai.taldatec.app.ui.jobs.fragments.JobsFragmentObserver
import android.content.Context
import android.view.ViewGroup
import app.callbacks.SwitchCallback
import app.support.AppHelpers
import app.callbacks.DashboardFactory
import app.ui.input.BaseItemAdapter
import app.ui.input.ProgressViewHolder
import app.adapter.bucket.RecyclerViewHolder
import app.ui.jobs.JobViewHolder
import app.ui.input.TaskReadiness

class JobsAdapter(
    context: Context,
    dataSet: MutableList<JobModel>,
    private val hasHeader2: Boolean
) : BaseItemAdapter<JobModel>(context, dataSet) {

    var selectionPredicate: JobsFragmentObserver? = null
    var viewPool: SwitchCallback? = null
    var secondaryListener: JobsFragmentObserver? = null

    // Preferences
    private val settingsManager by lazy {
        DashboardFactory(context).create()
    }

    var animate = true
    var selectionEnabled = false
    var expanded = false
    var hasFooter2 = false

    init {
        val sm = settingsManager
        dataSet.forEach { j ->
            val models = AppHelpers.getJobReadiness(context, sm, j)
            when (models?.readiness) {
                TaskReadiness.READY,
                TaskReadiness.AT_RISK,
                TaskReadiness.NEEDS_FIX,
                null -> {}
            }
        }
        // One extra row, the progress row at lastPosition, exists only when hasHeader2 is set;
        // hasFooter2 controls spacing, not this count.
        footerCount = if (hasHeader2) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        // -999 is the progress row's fixed id and view type; onCreateViewHolder and
        // onBindViewHolder test the same value.
        if (hasHeader2 && position == lastPosition) {
            return -999L
        }

        // Positions are offset by headerCount; a missing item or entity yields id 0.
        return items?.get(position - headerCount)?.entity?.id ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasHeader2 && position == lastPosition) {
            -999
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        val i = position - headerCount

        // Loading
        if (itemViewType == -999) {
            (holder as ProgressViewHolder).isActive = hasFooter
            holder.isBound = hasHeader
            bindHolder(holder, position, true)
            return
        }

        val vh = holder as JobViewHolder

        val model = getItem(i)

        vh.bindPosition = i
        vh.adapterPosition = position

        if (model != null) {
            val sm = settingsManager
            AppHelpers.getJobReadiness(context, sm, model)

            vh.bind(model)

            vh.setCheckboxVisible(selectionEnabled)
            if (!selectionEnabled) {
                vh.setChecked(false)
            } else {
                // Checked only when the predicate returns true; a null predicate leaves the row
                // unchecked.
                vh.setChecked(selectionPredicate?.invoke(vh) == true)
            }
            // Spacing is omitted on the last data row.
            vh.setEndSpacingVisible(hasFooter2 && !(position == lastDataPosition))
        }
    }

    /**
     * Long-click, card stroke and listeners are set only here, so later changes to animate,
     * expanded, viewPool or secondaryListener reach only newly created holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        if (viewType == -999) {
            val vh = ProgressViewHolder(context, parent)
            vh.isActive = hasFooter
            vh.isBound = hasHeader
            return vh
        }

        val vh = JobViewHolder(context, parent)
        vh.setCheckboxVisible(selectionEnabled)
        vh.setChecked(false)
        vh.longClickEnabled = animate
        vh.setCardStroke(expanded)
        vh.setEndSpacingVisible(hasFooter2)
        vh.jobListener = viewPool
        vh.onSelectListener = secondaryListener

        return vh
    }
}
