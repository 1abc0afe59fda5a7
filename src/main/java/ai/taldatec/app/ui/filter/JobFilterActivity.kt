/*
 * Builds and shows the job filter screen. onCreate sets up the layout, sends the apply, clear and
 * reset buttons to JobFilterClickListener with codes 0, 1 and 2, and hands every actionTypes
 * update to JobFilterCallback type 0, which draws the filter views. It then reads the current
 * selection from the intent and, in a coroutine, builds one list: default filters, catalogue
 * action types (type 3), catalogue channel types (type 4) and the selected labels (type 2). The
 * finished list is posted to mutableActionTypes.
 */
package ai.taldatec.app.ui.filter

import ai.taldatec.app.module.filters.model.Filter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.filters.ui.FilterChipItem
import app.filters.ui.FilterLabelChipView
import dagger.hilt.android.AndroidEntryPoint
import ai.taldatec.app.databinding.ActivityJobFilterBinding
import defaults.DefaultFilters
import intents.IntentExtras
import kotlinx.coroutines.launch
import app.ui.BaseActivity
import app.ui.ComponentCache

@AndroidEntryPoint
class JobFilterActivity : BaseActivity() {
    val viewModel: FilterViewModel by viewModels()
    lateinit var binding: ActivityJobFilterBinding

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJobFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.root.applySystemBarsPadding()

        binding.applyButton.setOnClickListener(JobFilterClickListener(this, 0))

        binding.clearButton.setOnClickListener(JobFilterClickListener(this, 1))

        binding.resetButton.setOnClickListener(JobFilterClickListener(this, 2))

        viewModel.actionTypes.observe(this) { JobFilterCallback(this, 0)(it) }

        val selectedFilters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.filterListExtra(intent)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableArrayListExtra<Filter>("EXTRA_FILTER_LIST")
        }

        // Build the full filter list (defaults, catalog types, selected labels) and mark the selected ones
        viewModel.viewModelScope.launch {
            val filters = ArrayList<Filter>()
            // onEach changes the shared DefaultFilters objects in place, so selections left from
            // an earlier opening are cleared before the matching step below sets them again.
            DefaultFilters.filters.onEach { f -> f.selected = false }.apply { filters.addAll(this) }

            // A screen opened without the sign-in screen before it starts the catalogue load itself; get() waits for one.
            val coreCatalog = viewModel.catalogRepository.also { it.ensureLoaded() }.get()

            coreCatalog.actionTypes.map { a -> Filter(3, action = a) }.toList().apply {
                filters.addAll(this)
            }

            coreCatalog.channelTypes.map { c -> Filter(4, channel = c) }.toList().apply {
                filters.addAll(this)
            }

            // contains depends on Filter equality. Only entries already in the list are marked
            // here. Label filters are never in the list at this point, so they are added on their
            // own below.
            filters.filter { f -> selectedFilters?.contains(f) == true }
                .forEach { selected ->
                    selected.selected = true
                }

            // Each selected type-2 entry is copied into a new Filter that keeps only its label.
            // Other selected types are used only for the marking above.
            selectedFilters
                ?.filter { f -> f.type == 2 }
                ?.map { channel -> Filter(type = 2, label = channel.label) }
                ?.apply {
                    filters.addAll(this)
                }

            // postValue hands the list to observers later, on the main thread.
            viewModel.mutableActionTypes.postValue(filters)
        }
    }

    /**
     * Gets a cached chip view for the item, or makes one, and adds it to labelsGroup. Its owner is
     * JobFilterCallback type 3, which falls to the removal branch, so closing the chip removes it
     * again.
     */
    fun addFilterChip(chipItem: FilterChipItem) {
        binding.labelsGroup.addView(
            ComponentCache.getOrCreate<FilterLabelChipView>(
                chipItem, this
            )?.let { c ->
                c.owner = JobFilterCallback(this, 3)
                c.itemView
            }
        )
        binding.labelsGroup.visibility = View.VISIBLE
    }
}
