package ai.taldatec.app.ui.schedules

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivitySchedulesBinding
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdPlacement
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The upcoming daily schedules (ScheduleListFragment), opened from the home drawer. The empty card
 * shows while no schedule exists; its button creates a job.
 */
@AndroidEntryPoint
class SchedulesActivity : BaseActivity() {

    lateinit var binding: ActivitySchedulesBinding
    val viewModel: SchedulesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySchedulesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.schedules_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, ScheduleListFragment()).commit()
        }
        viewModel.schedules.observe(this) { SchedulesClickAction(0, this)(it) }
        binding.progressView.setOnButtonClickListener { SchedulesClickAction(1, this)(it) }
        lifecycleScope.launch { InitialScheduleLoader(viewModel).load() }
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshSession()
        loadBanner()
    }

    fun loadBanner() {
        adsService.showBanner(
            this,
            AdPlacement.BANNER_TASKS,
            binding.adContainer,
            null,
            { SchedulesUiAction(SchedulesUiAction.LIFECYCLE_INFO, this)() as Boolean },
            { SchedulesUiAction(SchedulesUiAction.LIFECYCLE_START, this)() },
            { SchedulesUiAction(2, this)() }
        )
    }
}
