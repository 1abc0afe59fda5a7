/*
 * Maps a (view, item) callback to a repository change chosen by kind. Kind 0 updates the
 * LabelCategory item, kind 1 deletes it, and any other kind updates the Label item. Each change
 * runs in a coroutine on the view model's scope, so invoke returns before the repository call
 * finishes. The casts throw a ClassCastException when view or item does not match the kind.
 */
package ai.taldatec.app.ui.labels

import app.ads.AdPlacement
import ai.taldatec.app.module.appevent.data.AppEvent
import ai.taldatec.core.model.label.Label
import ai.taldatec.core.model.label.LabelCategory
import di.LabelChipView
import labels.ui.LabelViewHolder
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The kind is fixed when the handler is built and selects the branch on every call.
 */
class LabelActionHandler(private val activity: LabelsActivity, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(view: Any?, item: Any?) {
        when (kind) {
            0 -> {
                val chip: LabelChipView = view as LabelChipView
                val cat: LabelCategory = item as LabelCategory
                activity.viewModel.viewModelScope.launch {
                    UpdateCategoryAndReload(
                        activity.viewModel,
                        cat
                    )
                }
            }
            1 -> {
                val chip: LabelChipView = view as LabelChipView
                val cat: LabelCategory = item as LabelCategory
                activity.viewModel.viewModelScope.launch {
                    DeleteCategoryAndReload(
                        activity.viewModel,
                        cat
                    )
                }
            }
            else -> {
                val holder: LabelViewHolder = view as LabelViewHolder
                val label: Label = item as Label
                // launch returns at once, so the event is logged and the interstitial is shown
                // before UpdateLabelAndReload has completed.
                activity.viewModel.viewModelScope.launch {
                    UpdateLabelAndReload(
                        activity.viewModel,
                        label
                    )
                }
                // App-Event: Label aktualisiert.
                activity.appEventLogger.logEvent(AppEvent.LabelUpdated)
                // Werbung: Inter-Anzeige nach der Label-Aktualisierung.
                activity.adsService.showInterstitial(activity, AdPlacement.INTER_LABEL_UPDATED)
            }
        }
    }
}
