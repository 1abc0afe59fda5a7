package ai.taldatec.app.ui.labels

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import labels.ui.LabelViewHolder

/**
 * ViewModel for managing Label entities.
 */
@HiltViewModel
class AllLabelsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    val repository: DataRepository
) : ViewModel() {

    /**
     * This is internal rather than private so that the top-level extension functions in this
     * package can post to it.
     */
    internal val mutableLabels = MutableLiveData<List<Label>>()
    /**
     * Observers get only the read-only view, and all writes go through mutableLabels.
     */
    val labels: LiveData<List<Label>> = mutableLabels

    val mutableLabelCategories = MutableLiveData<List<LabelCategory>>()
    val labelCategories: LiveData<List<LabelCategory>> = mutableLabelCategories

    /** The rows of the selected labels, which the screen switches in and out of the selection mode. */
    private val mutableLabelSelection = MutableLiveData<List<LabelViewHolder>>()
    val labelSelection: LiveData<List<LabelViewHolder>> = mutableLabelSelection

    /** Stores the label's changes, then publishes the reloaded labels. */
    fun updateLabel(label: Label) {
        viewModelScope.launch {
            updateLabelSuspend(label)
            loadLabelsSuspend()
        }
    }
}
