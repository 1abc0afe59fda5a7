package ai.taldatec.app.ui.labels

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * ViewModel for managing Label entities.
 */
@HiltViewModel
class LabelsViewModel2 @Inject constructor(
    @ApplicationContext context: Context,
    val dataRepository: DataRepository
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

    private val mutableLabelCategories = MutableLiveData<List<LabelCategory>>()
    val labelCategories: LiveData<List<LabelCategory>> = mutableLabelCategories

    private val mutableLabelSelection = MutableLiveData<List<Label>>()
    val labelSelection: LiveData<List<Label>> = mutableLabelSelection

}
