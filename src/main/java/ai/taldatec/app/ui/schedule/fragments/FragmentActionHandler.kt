/*
 * Applies a value coming back from the schedule tab's pickers and sheets, and fieldName decides
 * how p1 is cast and where it goes. The label cases keep the chip group and the view model's
 * selected items in step. The speed case rebuilds the job configuration. The remaining cases post
 * to the optional scheduleViewModel and do nothing when it is null.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.job.JobConf
import ai.taldatec.core.model.label.Label
import androidx.core.view.children
import app.ui.ComponentCache
import app.data.picker.LabelChip
import editor.LabelChipHolder

class FragmentActionHandler(
    private val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : (Any?) -> Any? {
    /**
     * Case 3 returns false, and every other case returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (fieldName) {
            0 -> {
                // The job's labels, for the editor to save
                val labels = p1 as MutableList<LabelChip>?
                fragment.scheduleViewModel?.let { it.labelItems.postValue(labels) }
                Unit
            }
            1 -> {
                (p1 as LabelChipHolder).apply {
                    // The chip view leaves the group first. Its LabelChip is then removed from the
                    // same list, which is reassigned so that observers of mutableSelectedItems are
                    // notified.
                    fragment.binding.chipGroup.removeView(view)

                    labelChip?.let {
                        val viewModel = fragment.viewModel
                        (viewModel.selectedItems.value ?: mutableListOf())
                            .apply { remove(it) }
                            .let { items -> viewModel.mutableSelectedItems.value = items }
                    }
                }
                Unit
            }
            2 -> {
                p1 as Float

                fragment.viewModel.currentJobConf().apply {
                    speedMultiplier =
                        fragment.binding.included.speedGroup.speedToggleGroup.let {
                            // The multiplier is the checked button's tag parsed as a Float, so tag
                            // "1.5" gives 1.5f. With no checked button it falls back to 1.0f, and
                            // a non-numeric tag throws NumberFormatException.
                            it.children.firstOrNull { button ->
                                button.id == it.checkedButtonId
                            }?.let { button -> button.tag.toString().toFloat() } ?: 1.0f
                        }
                }.let { fragment.viewModel.setJobConf(it) }
                Unit
            }
            3 -> {
                val selectedLabels = p1 as List<Label>

                fragment.analyticsTracker.logEvent(AppEvent.LabelUsed)
                fragment.viewModel.mutableSelectedItems.value = mutableListOf()

                // Removes every child except the last one before adding one chip per selected
                // label. For example, with 4 children the first 3 are removed.
                fragment.binding.chipGroup.removeViews(
                    0,
                    fragment.binding.chipGroup.childCount - 1
                )

                selectedLabels.forEach {
                    LabelChip(it).let { chip ->
                        fragment.addChip(chip)
                        fragment.viewModel.addSelectedItem(chip)
                    }
                }
                false
            }
            4 -> {
                p1 as Label

                with(fragment.viewModel) {
                    // Only the first selected chip with the same label id is updated, and its
                    // cached holder is rebound only if one exists.
                    selectedItems.value?.firstOrNull {
                        it.label?.id == p1.id
                    }?.let {
                        it.label = p1

                        (ComponentCache.getOrCreateBinding(it) as LabelChipHolder?)?.bindLabel(p1)
                    }
                }
                Unit
            }
            5 -> {
                val title = p1 as String?
                fragment.scheduleViewModel?.let { it.title.postValue(title) }
                Unit
            }
            else -> {
                val jobConf = p1 as JobConf?
                fragment.scheduleViewModel?.let { it.jobConf.postValue(jobConf) }
                Unit
            }
        }
    }
}
