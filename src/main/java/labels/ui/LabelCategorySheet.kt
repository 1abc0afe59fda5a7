/*
 * Shows a bottom sheet dialog with category chips above a checkable list of labels, and treats the
 * labels list passed in as the live selection that the caller gets back. The constructor inflates
 * the layout, checks that it has the required views, wires the buttons and the adapter, then
 * starts the first load on a main-thread coroutine scope. loadCategories adds the chips once from
 * the data repository and refills the list with the checked chip's labels, and every chip change
 * calls it again. Row taps go through toggleLabel, which edits that shared list and the title, and
 * the adapter reads the same list to decide which rows are checked.
 */
package labels.ui

import ai.taldatec.app.data.repository.di.DataRepositoryEntryPoint
import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ProgressView
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.LabelsAdapter
import app.ui.binding.LabelCategorySheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Bottom sheet listing labels, with a title that shows how many labels are selected.
 */
class LabelCategorySheet(
    private val context: Context,
    val labels: ArrayList<Label>,
) : BottomSheetDialog(context) {

    /* ─────────── View-binding ─────────── */
    val binding: LabelCategorySheetBinding
    /**
     * onCancel receives the constructor's labels list itself and fires on every dismissal,
     * including the confirm, createCancel and save buttons, because they call dismiss(). onAccept
     * receives each label edited in the list.
     */
    var onAccept: ((Label) -> Unit)? = null
    var onCancel: ((ArrayList<Label>) -> Unit)? = null

    var category: LabelCategory? = null

    /**
     * Resolves the entry point the first time value is read and reuses it afterwards;
     * loadCategories reaches the repository through it.
     */
    val lazyPrimary = lazy { getEntryPoint() }

    init {
        lazy { getEntryPoint() }
    }

    val lazySecondary = lazy { getEntryPoint() }

    /* ─────────── Coroutine scope ─────────── */
    val scope = CoroutineScope(
        Dispatchers.Main + SupervisorJob(),
    )

    val pendingLabels = ArrayList<Label>()

    /* -------------------------------------------------------------------- */
    /*  Init                                                                */
    /* -------------------------------------------------------------------- */
    init {
        /* ---------- inflate layout ---------- */
        val root = LayoutInflater.from(context)
            .inflate(R.layout.sheet_label_category, null, false)

        // Looks up a child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T {
            val found: T? = ViewBindings.findChildViewById(root, id)
            return found ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id),
            )
        }

        requireView<FloatingActionButton>(R.id.addLabel)
        val confirm = requireView<MaterialButton>(R.id.btnOk)
        // Throws ClassCastException if the layout's root is not a LinearLayout; the same root
        // becomes the dialog content.
        val layoutMode = root as LinearLayout
        val progress = requireView<ProgressView>(R.id.progress)
        requireView<LinearLayout>(R.id.chipControls)
        requireView<ThemedFontChip>(R.id.addNewLabel)
        val categories = requireView<ChipGroup>(R.id.categories)
        val labelCategoryRecycler = requireView<RecyclerView>(R.id.labelCategoryRecycler)
        val createOk = requireView<ProgressView>(R.id.createOk)
        val createCancel = requireView<MaterialButton>(R.id.createCancel)
        val confirmCategory = requireView<MaterialButton>(R.id.saveButton)
        val title = requireView<MaterialTextView>(R.id.btnTitle)

        // Arguments are positional, so their order must match the binding constructor's
        // parameters.
        binding = LabelCategorySheetBinding(
            layoutMode,
            confirm,
            progress,
            categories,
            labelCategoryRecycler,
            createOk,
            createCancel,
            confirmCategory,
            title,
        )

        // Setting the content first gives the root a parent in the sheet's container, which the
        // block below needs.
        setContentView(layoutMode)

        /* ---------- dialog setup ---------- */
        (layoutMode.parent as? View)?.let {
            // BottomSheetBehavior.from throws IllegalArgumentException when the view's layout
            // params carry no BottomSheetBehavior.
            val behaviour = BottomSheetBehavior.from(it)
            // Force the sheet to full height
            it.layoutParams = it.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Collapsed means the sheet first shows at its peek height, even though the container
            // is full height, until the user drags it up.
            behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        confirm.setOnClickListener { dismiss() }
        setOnDismissListener { onCancel?.invoke(labels) }
        ProgressView.reset(createOk)
        // Starts the first listing; loadCategories launches its own coroutine inside this one.
        scope.launch { loadCategories() }

        /* ---------- recycler ---------- */
        labelCategoryRecycler.layoutManager = LinearLayoutManager(context)
        val adapter = LabelsAdapter(context, ArrayList()).apply {
            // Refreshes the title count before onAccept sees the edited label.
            onLabelChanged = { _, label -> updateTitle(); onAccept?.invoke(label) }
            // Deleting a row only refreshes the title; the labels list itself is left unchanged.
            onLabelDeleted = { updateTitle() }
            // A row is checked while its label is among the chosen ones; checking it adds the
            // label, unchecking removes it.
            selectionEnabled = true
            onItemChecked = { holder -> labels.any { it.id == (holder.payload as Label?)?.id } }
            // Hands the row's label and its new checked state to toggleLabel; a row without a
            // Label payload is ignored there.
            onItemClick = { holder -> toggleLabel(holder.payload as Label?, holder.isChecked()) }
        }

        labelCategoryRecycler.adapter = adapter

        createCancel.setOnClickListener { dismiss() }
        confirmCategory.setOnClickListener { dismiss() }
        // Any chip check change in categories lists that category's labels.
        categories.setOnCheckedStateChangeListener { _, _ ->
            loadCategories()
        }
    }

    /* -------------------------------------------------------------------- */
    /*  Helpers                                                             */
    /* -------------------------------------------------------------------- */

    fun getEntryPoint(): DataRepositoryEntryPoint {
        // Asks Hilt for the entry point from the application component on each call; the lazy
        // fields cache one result.
        return EntryPointAccessors.fromApplication(context.applicationContext, DataRepositoryEntryPoint::class.java)
    }

    /**
     * Fills the category chips once, then lists the labels of the checked category (all labels
     * when none is checked).
     */
    fun loadCategories() {
        // Runs on the main dispatcher, so the chips and the adapter are touched on the UI thread.
        scope.launch {
            val repository = lazyPrimary.value.dataRepository()
            val categories = binding.categories
            // Chips are built only while the group is empty, so reloads triggered by chip changes
            // reuse them and keep the checked one.
            if (categories.childCount == 0) {
                repository.getLabelCategories().forEach { category ->
                    categories.addView(Chip(context).apply {
                        id = View.generateViewId()
                        text = category.name
                        // The tag carries the category back out when its chip is checked.
                        tag = category
                        isCheckable = true
                    })
                }
            }
            // With nothing checked, checkedChipId is View.NO_ID, findViewById returns null and
            // checked stays null.
            val checked = categories.findViewById<View>(categories.checkedChipId)?.tag as LabelCategory?
            val adapter = binding.recycler.adapter as LabelsAdapter
            // Clearing first keeps rows from the previous category from piling up; a null result
            // from getLabels becomes an empty list.
            adapter.clear()
            adapter.addAll(repository.getLabels(checked?.id).orEmpty())
            binding.loading.hide()
            updateTitle()
        }
    }

    /**
     * Removes every entry with the label's id, then adds the label back only when checked, so that
     * id appears at most once. With ids [3, 7], unchecking 7 leaves [3]; checking 7 again gives
     * [3, 7] holding the new object. A null label changes nothing.
     */
    fun toggleLabel(label: Label?, checked: Boolean) {
        if (label == null) return
        labels.removeAll { it.id == label.id }
        if (checked) labels.add(label)
        updateTitle()
    }

    fun updateTitle() {
        // The title counts entries in labels, not visible rows: 0 gives R.string.labels, and 3
        // gives selected_format filled with 3.
        val selectedLabels = labels.size
        binding.title.text =
            if (selectedLabels == 0) {
                context.getString(R.string.labels)
            } else {
                context.getString(R.string.selected_format, selectedLabels)
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any load still running when the sheet leaves the window; the scope stays
        // cancelled afterwards.
        scope.cancel()
    }
}
