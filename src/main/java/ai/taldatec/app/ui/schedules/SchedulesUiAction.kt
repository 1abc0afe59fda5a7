/*
 * Another kind-selected function object. LIFECYCLE_INFO reports whether the schedules list exists
 * and has items. LIFECYCLE_START shows the ad container with bottom inset margins. Any other kind
 * hides it and removes those margins.
 */
package ai.taldatec.app.ui.schedules

import android.view.View

class SchedulesUiAction(
    val kind: Int,
    val activity: SchedulesActivity,
) : () -> Any? {

    companion object {

        const val LIFECYCLE_INFO = 0
        const val LIFECYCLE_START = 1
    }

    override fun invoke(): Any? {

        when (kind) {

            LIFECYCLE_INFO -> {

                val listItems = activity.viewModel.schedules.value

                // A null list counts as empty, so this returns false.
                return listItems != null && listItems.size > 0
            }

            LIFECYCLE_START -> {

                activity.binding.adContainer.visibility = View.VISIBLE
                with(activity) { binding.adContainer.applyWindowInsetsBottomMargins() }
            }

            else -> {

                activity.binding.adContainer.visibility = View.GONE
                with(activity) { binding.adContainer.removeWindowInsetsBottomMargins() }
            }
        }

        // Only the LIFECYCLE_INFO branch returns a Boolean. The other branches fall through to
        // Unit.
        return Unit
    }
}
