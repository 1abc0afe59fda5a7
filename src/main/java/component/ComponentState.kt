package component

import ai.taldatec.app.ui.schedule.ScheduleViewModel
import app.data.picker.ActionEditorView
import app.ui.ComponentCache

/** Brings the job editor's task views up to date when the screen comes back (files picked in another app). */
object ComponentState {
    fun refresh(viewModel: ScheduleViewModel) {
        viewModel.taskItems.value?.forEach { item ->
            (ComponentCache.getOrCreateBinding(item) as ActionEditorView?)?.refreshAttachments()
        }
    }
}
