package ai.taldatec.app.ui.labels

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.label.LabelCategory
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

/**
 * Label screen state is held in private mutable holders, each exposed read-only, so only this
 * class can change what observers see.
 */
@HiltViewModel
class LabelsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dataRepository: DataRepository,
    sessionRepository: SessionRepository
) : SessionViewModel(sessionRepository) {

    private val _tags = MutableLiveData<List<String>>()
    val tags: LiveData<List<String>> = _tags
    private val _filters = MutableLiveData<Any?>()
    val filters: LiveData<Any?> = _filters
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    private val _labels = MutableLiveData<List<LabelViewHolder>>()
    val labels: LiveData<List<LabelViewHolder>> = _labels
    private val search = MutableLiveData<String>()
    private val _selectedCategory = MutableLiveData<LabelCategory>()
    val selectedCategory: LiveData<LabelCategory> = _selectedCategory
    private val _sortOrder = MutableLiveData<Any?>()
    val sortOrder: LiveData<Any?> = _sortOrder
    private val _visible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean> = _visible
    private val _result = MutableLiveData<Any?>()
    val result: LiveData<Any?> = _result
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
        }
    }
}
