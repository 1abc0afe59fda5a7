/*
 * Runs one of three ad-container operations chosen by mode. Mode 0 reports whether the loaded jobs
 * list is non-empty. Mode 1 shows the container and applies bottom inset margins, and any other
 * value hides it and removes them.
 */
package ai.taldatec.app.ui.jobs

import android.view.View

class AdContainerAction(
	private val activity: JobsActivity,
	private val mode: Int
) : () -> Any {

	override fun invoke(): Any {
		return when (mode) {
			0 -> {
				activity.viewModel.jobs.value?.size?.let { it > 0 } == true
			}

			1 -> {
				with(activity.binding.adContainer) {
					visibility = View.VISIBLE
				}

				with(activity) { binding.adContainer.applyWindowInsetsBottomMargins() }
				Unit
			}

			else -> {
				with(activity.binding.adContainer) {
					visibility = View.GONE
				}

				with(activity) { binding.adContainer.removeWindowInsetsBottomMargins() }
				Unit
			}
		}

	}

}
