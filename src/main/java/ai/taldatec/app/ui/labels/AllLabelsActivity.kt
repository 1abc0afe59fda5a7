/*
 * Shows the labels screen with a main toolbar and a second toolbar for selection mode, switched
 * from the options menu. Choosing the fab_add item hides the main toolbar, tints the status bar,
 * shows the selection toolbar and marks each label in labelSelection as selectable. The selection
 * toolbar's navigation button calls exitSelectionMode, which undoes these steps, empties
 * mutableLabelCategories and unhighlights those labels.
 */
package ai.taldatec.app.ui.labels

import ai.taldatec.app.R
import ai.taldatec.app.databinding.ActivityAllLabelsBinding
import ai.taldatec.app.libs.design.kotlin.ProgressView
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AllLabelsActivity : BaseActivity() {
    companion object {
        const val STABILITY = 0
    }

    private lateinit var binding: ActivityAllLabelsBinding
    val viewModel by viewModels<AllLabelsViewModel>()
    /**
     * Set true by the fab_add menu item and false by exitSelectionMode.
     */
    private var selectionMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be set here before any menu handler or exitSelectionMode
        // reads its views.
        binding = ActivityAllLabelsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        applyMargins(this, binding.addButton)

        viewModel.labels.observe(this) { }
        ProgressView.reset(binding.head)

        viewModel.viewModelScope.launch { }
        binding.addButton.setOnClickListener { }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mark_labels, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.fab_add) {
            // Switch to selection mode
            selectionMode = true
            binding.toolbar.visibility = View.GONE
            val toolbarSelectedColor = getColor(R.color.toolbar_bg_selected)
            binding.statusBar.setBackgroundColor(toolbarSelectedColor)
            binding.selectToolbar.visibility = View.VISIBLE
            // The title starts from a count of zero, formatted into toolbar_selected.
            binding.selectToolbar.title = getString(R.string.toolbar_selected, 0)
            binding.selectToolbar.setNavigationOnClickListener { exitSelectionMode() }
            // Hiding fab_add here keeps the entry action off the menu while selection mode is
            // showing.
            binding.selectToolbar.menu.findItem(R.id.fab_add).isVisible = false
            // Returning false reports every selection-toolbar menu click as unhandled.
            binding.selectToolbar.setOnMenuItemClickListener { false }

            // A null selection counts as empty, so no label is changed.
            val selectedItems = viewModel.labelSelection.value ?: emptyList()
            selectedItems.forEach { label -> label.setSelectionMode(true) }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The action button's handler, which the code leaves empty as it does the add button's click. */
    fun onActionClick() {}

    private fun exitSelectionMode() {
        selectionMode = false
        binding.selectToolbar.visibility = View.GONE
        // Null backgrounds drop the status bar tint set on entry.
        binding.appbar.background = null
        binding.statusBar.background = null
        binding.toolbar.visibility = View.VISIBLE
        viewModel.mutableLabelCategories.value = ArrayList()
        val selectedItems = viewModel.labelSelection.value ?: emptyList()
        selectedItems.forEach { label ->
            label.setSelectionMode(false)
            // Highlighting is cleared only here; entering selection mode does not set it.
            label.highlighted = false
        }
    }
}
