package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

// Stores the label, then publishes the reloaded label list.
fun AllLabelsViewModel.insertLabelAndReload(label: Label) {
    viewModelScope.launch {
        repository.insertLabel(label)
        // The list is read only after insertLabel returns, and the work is cancelled with
        // viewModelScope.
        mutableLabels.postValue(repository.getLabels(null))
    }
}
