package ai.taldatec.app.ui.labels

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import di.LabelItem
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.SessionViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import session.SessionRepository

@HiltViewModel
class LabelsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val repository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository) {

    val mutableLabelCategories = MutableLiveData<List<LabelCategory>>()
    val labelCategories: LiveData<List<LabelCategory>> = mutableLabelCategories
    /** The labels of the selected category, or all labels when none is selected. */
    val mutableLabels = MutableLiveData<List<Label>?>()
    val labels: LiveData<List<Label>?> = mutableLabels
    /** The number of all labels. */
    val labelCount = MutableLiveData<Int>()
    val insertedCategory = MutableLiveData<LabelCategory>()
    val updatedCategory = MutableLiveData<LabelCategory>()
    val deletedCategory = MutableLiveData<LabelCategory>()
    /** The chip items of the categories, in the order of their chips. */
    val mutableLabelItems = MutableLiveData<MutableList<LabelItem>>()
    val labelItems: LiveData<MutableList<LabelItem>> = mutableLabelItems
    /** The category whose chip is checked; null for all labels. */
    val selectedCategory = MutableLiveData<LabelCategory?>()
    val selectedLabels = MutableLiveData<MutableList<Label>>()
    /**
     * Holds the job from the most recent loadLabelsForCategory call; each call overwrites it.
     */
    var loadJob: Job? = null

    // Load labels based on selected category
    fun loadLabelsForCategory() {
        // Read once when the call is made; this is null if no category has been selected yet.
        val category = selectedCategory.value
        // Launched in viewModelScope, so the work is cancelled when this view model is cleared.
        loadJob = viewModelScope.launch {
            LoadLabelsForCategory(this@LabelsViewModel, category)
        }
    }

    fun loadLabelCategories() {
        viewModelScope.launch { LoadLabelCategories(this@LabelsViewModel) }
    }
}
