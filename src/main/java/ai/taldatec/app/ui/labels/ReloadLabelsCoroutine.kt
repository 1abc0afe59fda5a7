package ai.taldatec.app.ui.labels

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

// Deletes the given labels, then publishes the reloaded label list.
fun AllLabelsViewModel.deleteLabelsAndReload(labelIds: ArrayList<Long>) {
    viewModelScope.launch {
        repository.deleteLabels(labelIds)
        // The list is read only after deleteLabels returns, and the work is cancelled with
        // viewModelScope.
        mutableLabels.postValue(repository.getLabels(null))
    }
}
