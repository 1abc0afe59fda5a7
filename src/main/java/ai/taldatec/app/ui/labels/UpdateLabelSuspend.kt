package ai.taldatec.app.ui.labels

import ai.taldatec.core.model.label.Label

// Persists the changes of a single label.
suspend fun AllLabelsViewModel.updateLabelSuspend(label: Label) {
    // This only persists the label and does not refresh the labels LiveData, so callers must
    // reload to see the change.
    repository.updateLabel(label)
}
