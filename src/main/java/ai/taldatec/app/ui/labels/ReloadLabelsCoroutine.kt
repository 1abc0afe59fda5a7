package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

// Deletes the given labels, then publishes the reloaded label list.
fun AllLabelsViewModel.deleteLabelsAndReload(labels: List<Label>) {
    viewModelScope.launch {
        repository.deleteLabels(labels)
        // The list is read only after deleteLabels returns, and the work is cancelled with
        // viewModelScope.
        mutableLabels.postValue(repository.getLabels(null))
    }
}
