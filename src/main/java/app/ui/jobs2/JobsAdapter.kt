/*
 * Binds a list of JobModel items to job rows in a RecyclerView, and adds one progress row at the
 * end when hasHeader2 is set. Job readiness is recomputed through AppHelpers with a shared
 * settings manager, once for every item at construction and again on each bind. Display flags are
 * read when holders are created or bound.
 */
package app.ui.jobs2

import ai.taldatec.app.data.local.models.JobModel
import android.content.Context
import android.view.ViewGroup
import app.support.AppHelpers
import app.callbacks.DashboardFactory
import ai.taldatec.app.data.cache.manager.SettingsManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.input.BaseItemAdapter
import app.ui.input.ProgressViewHolder
import app.ui.jobs.JobViewHolder

class JobsAdapter(
    context: Context,
    dataSet: List<Any?>,
    private val hasHeader2: Boolean
) : BaseItemAdapter(context, dataSet) {

    var selectionPredicate: ((Any?) -> Any?)? = null
    var viewPool: ((Any?, Boolean) -> Any?)? = null
    var secondaryListener: ((Any?) -> Any?)? = null

    // Preferences
    private val settingsManager by lazy {
        // Created on first access. The init block reads it, so it already exists when construction
        // ends.
        DashboardFactory(context, 1)() as SettingsManager
    }

    var animate = true
    var selectionEnabled = false
    var expanded = false
    var hasFooter2 = false

    /**
     * Every element must be a non-null JobModel, or the cast throws during construction.
     */
    init {
        val sm = settingsManager
        dataSet.forEach { j ->
            AppHelpers.getJobReadiness(context, sm, j as JobModel)
        }
        // One trailing slot is reserved for the progress row only when hasHeader2 is true.
        footerCount = if (hasHeader2) 1 else 0
    }

    override fun getItemId(position: Int): Long {
        if (hasHeader2 && position == getLastPosition()) {
            return -999L
        }

        // The adapter position is shifted by headerCount to index items. A null model, entity or
        // id gives 0.
        return (items?.get(position - headerCount) as JobModel?)?.entity?.id ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasHeader2 && position == getLastPosition()) {
            -999
        } else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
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

        val model = getItem(i) as JobModel?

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
                // The predicate receives the view holder, not the model. The box is checked only
                // when it returns exactly true, so null or any other result leaves it unchecked.
                vh.setChecked(selectionPredicate?.invoke(vh) == true)
            }
            // Spacing shows on every job row except the last data row, and only when hasFooter2 is
            // set.
            vh.setEndSpacingVisible(hasFooter2 && !(position == getLastDataPosition()))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -999) {
            val vh = ProgressViewHolder(context, parent)
            vh.isActive = hasFooter
            vh.isBound = hasHeader
            return vh
        }

        val vh = JobViewHolder(context, parent)
        vh.setCheckboxVisible(selectionEnabled)
        vh.setChecked(false)
        // Stroke, long-click and listeners are set only here and not in onBindViewHolder, so later
        // changes to these flags reach only newly created holders.
        vh.longClickEnabled = animate
        vh.setCardStroke(expanded)
        vh.setEndSpacingVisible(hasFooter2)
        vh.jobListener = viewPool
        vh.onSelectListener = secondaryListener

        return vh
    }
}
