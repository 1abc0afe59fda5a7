/*
 * Handles taps for JobsActivity. In filter mode it locks the chip and opens the filter screen with
 * the current filters, and in any other mode it leaves selection mode.
 */
package ai.taldatec.app.ui.jobs

import ai.taldatec.app.ui.filter.JobFilterActivity
import android.content.Intent
import android.view.View

class JobsClickListener(
	private val activity: JobsActivity,
	private val mode: Int
) : View.OnClickListener {

	companion object {

		const val MODE_FILTER = 0

	}

	override fun onClick(v: View?) {
		when (mode) {
			MODE_FILTER -> {
				// The chip stays locked until JobsActivityCallbacks.onActivityResult restores it
				// on a non-OK result.
				activity.binding.chip.isChecked = false
				activity.binding.chip.isCheckable = false

				activity.filterLauncher.launch(
					Intent(
						activity,
						JobFilterActivity::class.java
					).apply {
						val current = activity.viewModel.filters.value
						// With no filters set, no list extra is sent.
						if (current != null) {
							putParcelableArrayListExtra(
								"EXTRA_FILTER_LIST",
								ArrayList(current)
							)
						}

					}
				)
			}

			else -> {
				activity.exitSelectionMode()
			}
		}
	}

}
