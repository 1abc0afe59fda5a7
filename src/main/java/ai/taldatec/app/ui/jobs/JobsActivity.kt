/*
 * Shows a jobs screen shaped by an integer mode read from the launching intent, which picks the
 * job groups to load, the pager adapter, the title and whether tabs appear. onCreate builds the
 * views, registers for five job-change actions, wires the pager, tabs and observers, then loads
 * jobs. Each matching action later reloads through handleNewIntent. Helper callback and listener
 * classes keep a reference to this activity and drive its chip, badge, selection mode and ad
 * banner.
 */
package ai.taldatec.app.ui.jobs

import app.ads.AdPlacement
import ai.taldatec.app.R
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.ui.BaseActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityJobsBinding
import events.BroadcastEventBus
import pager.JobsPagerAdapter
import pager.PageChangeHandler

@AndroidEntryPoint
class JobsActivity : BaseActivity() {

	/**
	 * Assigned in onCreate, so any access before that throws.
	 */
	lateinit var binding: ActivityJobsBinding
	val viewModel: JobsViewModel by viewModels()
	var badgeDrawable: BadgeDrawable? = null

	/**
	 * Registered as a property so registration happens before the activity starts, as the result
	 * API requires. Results go to JobsActivityCallbacks.onActivityResult.
	 */
	val filterLauncher = registerForActivityResult(
		ActivityResultContracts.StartActivityForResult(),
		JobsActivityCallbacks(this)
	)

	fun loadJobsForMode() {
		// A null mode (no extra) matches no branch, so nothing is loaded.
		when (mode) {
			0 -> {
				viewModel.loadJobs(listOf(1, 2, 3, 4), false)
			}

			1 -> {
				viewModel.loadJobs(listOf(0), false)
			}

			2 -> {
				supportActionBar?.title = getString(R.string.bucket)
				viewModel.loadJobs(
					listOf(0, 1, 2, 3, 4),
					true
				)
			}
		}
	}

	fun updateBadge() {
		val selected = viewModel.selectedJobs.value

		// A null selection counts as 0, which hides the badge while its text is still set to "0".
		val count: Int = if (selected == null) {
			0

		} else {
			selected.size

		}

		badgeDrawable?.setVisible(count > 0)
		badgeDrawable?.text = count.toString()
	}

	override fun handleNewIntent(intent: Intent, action: String) {
		when (action) {
			"JOB_UPDATED",
			"JOB_DELETED",
			"JOB_INSERTED",
			"JOB_STATUS_UPDATED",
			"JOB_ARCHIVE_STATE_UPDATED" -> {
				loadJobsForMode()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityJobsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbarMain)
		// Registers the same five actions handleNewIntent reacts to. They are unregistered in
		// onDestroy.
		flowState.register(
			"JOB_INSERTED",
			"JOB_UPDATED",
			"JOB_DELETED",
			"JOB_STATUS_UPDATED",
			"JOB_ARCHIVE_STATE_UPDATED"
		)

		binding.chip.setOnClickListener(
			JobsClickListener(this, JobsClickListener.MODE_FILTER)
		)

		// Mode 0 gives 2, mode 1 gives 1, and mode 2 or a missing mode gives 0.
		val adapter = when (mode) {
			0 -> {
				JobsPagerAdapter(
					this,
					2
				)
			}

			1 -> {
				JobsPagerAdapter(
					this,
					1
				)
			}

			else -> {
				JobsPagerAdapter(
					this,
					0
				)

			}
		}

		binding.pager.adapter = adapter
		binding.pager.offscreenPageLimit = 1
		// User swipes cannot change the page.
		binding.pager.isUserInputEnabled = false

		binding.pager.registerOnPageChangeCallback(
			PageChangeHandler(this),
		)

		// A missing mode matches no branch and leaves tab visibility and title untouched.
		when (mode) {
			0 -> {
				binding.tabLayout.isVisible = true
				supportActionBar?.title = getString(R.string.jobs)

				// Initialize TabLayoutMediator for Jobs Tabs
				val mediator = TabLayoutMediator(
					binding.tabLayout, binding.pager,
					JobsActivityCallbacks(this),
				)

				mediator.attach()

			}

			1 -> {
				binding.tabLayout.isVisible = false
				supportActionBar?.title = getString(R.string.history)
			}

			2 -> {
				binding.tabLayout.isVisible = false
				supportActionBar?.title = getString(R.string.bucket)
			}
		}

		viewModel.jobs.observe(this) { JobsUiUpdater(this, 0)(it) }

		viewModel.selectedJobs.observe(this) { JobsUiUpdater(this, 1)(it) }


		binding.progressView.setOnButtonClickListener { JobsUiUpdater(this, 2)(it) }

		loadJobsForMode()

	}

	override fun onDestroy() {
		super.onDestroy()
		flowState.unregister()
	}

	override fun onResume() {
		super.onResume()
		viewModel.refreshSession()
		// Runs on every resume, so the banner is requested again each time the screen returns.
		updateAdBanner()
	}

	fun updateAdBanner() {
		// The fourth argument is the container's horizontal margin sum, for example start 16 and
		// end 16 give 32. It is 0 when the layout params are not margin params. The three lambdas
		// map to AdContainerAction modes 0, 1 and 2.
		adsService.showBanner(
			this,
			AdPlacement.BANNER_TASKS,
			binding.adContainer,
			(binding.adContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
				lp.marginStart + lp.marginEnd
			} ?: 0,
			{ AdContainerAction(this, 0)() as Boolean },
			{ AdContainerAction(this, 1)() },
			{ AdContainerAction(this, 2)() }
		)

	}

	/**
	 * Restores the normal toolbar, empties the checked jobs and broadcasts SELECTION_MODE_EXITED.
	 */
	fun exitSelectionMode() {
		viewModel.selectionMode = false

		with(binding) {
			toolbar.visibility = View.GONE
			appBar.background = null
			statusBar.background = null
			toolbarMain.visibility = View.VISIBLE

		}

		viewModel.checkedJobs.value = arrayListOf()

		BroadcastEventBus.sendEvent(
			this,
			"SELECTION_MODE_EXITED"
		)

	}

	// Screen mode passed in the launching intent, or null when it is absent
	val mode: Int?
		get() {
			if (intent != null && intent.hasExtra("EXTRA_MODE")) {
				// The default 0 cannot apply here, because the extra is known to be present.
				return intent?.getIntExtra("EXTRA_MODE", 0)
			}
			return null
		}

}
