package ai.taldatec.app.ui.labels

// Loads all labels and publishes them to the labels LiveData.
suspend fun LabelsViewModel2.loadLabelsSuspend() {
    // postValue can be called from any coroutine dispatcher, and observers receive the value on
    // the main thread.
    mutableLabels.postValue(dataRepository.getLabels(null))
}
