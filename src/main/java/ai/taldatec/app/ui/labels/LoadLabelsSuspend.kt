package ai.taldatec.app.ui.labels

// Loads all labels and publishes them to the labels LiveData.
suspend fun AllLabelsViewModel.loadLabelsSuspend() {
    // postValue can be called from any coroutine dispatcher, and observers receive the value on
    // the main thread.
    mutableLabels.postValue(repository.getLabels(null))
}
