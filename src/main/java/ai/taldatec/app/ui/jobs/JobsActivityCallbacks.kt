/*
 * Bundles three callbacks in one class that holds the JobsActivity: tab titles for the mediator,
 * the filter screen result and toolbar menu clicks. An OK filter result stores the returned filter
 * list in the view model. Any other result code re-enables the chip that JobsClickListener
 * disabled before launching. Menu deletion removes the checked jobs, broadcasts their ids, then
 * leaves selection mode.
 */
package ai.taldatec.app.ui.jobs

import ai.taldatec.app.R
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.appcompat.widget.Toolbar
import events.BroadcastEventBus

class JobsActivityCallbacks(
	private val activity: JobsActivity
) : Toolbar.OnMenuItemClickListener,
	ActivityResultCallback<ActivityResult>,
	TabLayoutMediator.TabConfigurationStrategy {

	override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
		// Positions outside 0 to 4 get no text.
		when (position) {
			0 -> tab.text = activity.getString(R.string.all)
			1 -> tab.text = activity.getString(R.string.image)
			2 -> tab.text = activity.getString(R.string.video)
			3 -> tab.text = activity.getString(R.string.audio)
			4 -> tab.text = activity.getString(R.string.files)
		}

	}

	override fun onActivityResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			// Becomes null if the result has no data or no filter list extra.
			activity.viewModel.filters.value =
				result.data?.getParcelableArrayListExtra<ai.taldatec.app.module.filters.model.Filter>("EXTRA_FILTER_LIST")
			return
		}

		activity.binding.chip.isCheckable = true
		// The chip is checked only while at least one job is selected.
		activity.binding.chip.isChecked = !activity.viewModel.selectedJobs.value.isNullOrEmpty()
		activity.updateBadge()

	}

	override fun onMenuItemClick(item: MenuItem?): Boolean {
		if (item?.itemId == R.id.action_delete) {
			activity.viewModel.deleteSelectedJobs(
				activity.viewModel.checkedJobs.value ?: arrayListOf()
			)

			// The ids are read before exitSelectionMode empties checkedJobs. A job with a null
			// entity or id throws here.
			BroadcastEventBus.send(
				activity,
				Bundle().apply {
					putLongArray(
						"EXTRA_JOB_IDS",
						activity.viewModel.checkedJobs.value
							?.map { it.entity!!.id!! }
							?.toLongArray()
					)
				},
				"JOB_DELETED"
			)

			activity.exitSelectionMode()

			return true
		}

		// Any other item is reported as not handled.
		return false
	}

}
