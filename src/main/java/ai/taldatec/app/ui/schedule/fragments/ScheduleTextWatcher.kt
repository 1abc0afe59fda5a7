/*
 * Reacts to edits in the schedule tab's inputs, and only afterTextChanged does any work. Field 0
 * posts the text to mutableChannels. Every other field rebuilds the alert part of the job
 * configuration from the alert pickers and the timer, then shows or clears a minimum timer error.
 * Each rebuild reads currentJobConf, changes it and writes it back through setJobConf.
 */
package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import android.text.Editable
import android.text.TextWatcher

class ScheduleTextWatcher(
    val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : TextWatcher {
    /**
     * Both branches do nothing here and in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (fieldName) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (fieldName) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (fieldName) {
            0 -> {
                // A null Editable posts null, and postValue delivers the value to observers later
                // on the main thread.
                fragment.viewModel.mutableChannels.postValue(s?.toString())
            }
            else -> {
                // No alert lead time unless a pop-over or simple notification is chosen
                val withoutAlertTiming =
                    fragment.alertTypePicker.selectedItem.itemId.let {
                        // True for every alert type except action_non (pop-over) and action_2
                        // (simple notification).
                        !(it == R.id.action_2 || it == R.id.action_non)
                    }

                // alertPicker decides whether the alert is on. alertTypePicker supplies the type
                // and decides whether a lead time applies.
                val alertType = fragment.alertPicker.selectedItem
                // Alert type and lead time are kept only while the alert is on (action_custom).
                // Off clears both.
                if (alertType.itemId == R.id.action_custom) {
                    fragment.viewModel.currentJobConf()
                        .apply {
                            this.alertType =
                                fragment.alertTypePicker.selectedItem.let { menuItem ->
                                    when (menuItem.itemId) {
                                        // Stored codes: action_non 1, action_2 2, anything else
                                        // 0.
                                        R.id.action_non -> 1
                                        R.id.action_2 -> 2
                                        else -> 0
                                    }
                                }

                            // The lead time is the larger of the minimum and the entered timer, in
                            // milliseconds. For example, with a minimum of 60, a timer of 30 gives
                            // 60000 and a timer of 120 gives 120000.
                            this.alertBeforeInMillis = if (withoutAlertTiming) {
                                null
                            } else (fragment.settingStore.minimumAlertTimerInSeconds * 1000L).let {
                                // Multiplying by 1000L keeps both products in Long.
                                val newTiming = fragment.alertTimerInSeconds * 1000L
                                if (it < newTiming) newTiming else it
                            }
                        }
                        .let {
                            fragment.viewModel.setJobConf(it)
                        }
                } else {
                    // With the alert off, both fields are nulled even if a type is still selected
                    // in alertTypePicker.
                    fragment.viewModel.currentJobConf()
                        .apply {
                            this.alertType = null
                            this.alertBeforeInMillis = null
                        }
                        .let { fragment.viewModel.setJobConf(it) }

                }

                // This check runs whether or not the alert is on. A non-empty input sets the
                // message when the timer is below the minimum and clears it otherwise, so 30
                // against 60 shows it and 60 clears it. An empty input leaves any earlier error in
                // place.
                if ((fragment.binding.included.alertInput.text ?: "").toString().isNotEmpty()) {
                    (
                            if ((fragment.alertTimerInSeconds) <
                                (fragment.settingStore.minimumAlertTimerInSeconds)
                            ) {
                                fragment.getString(
                                    R.string.minimum_alert_timer,
                                    fragment.settingStore.minimumAlertTimerInSeconds
                                )
                            } else {
                                null
                            }
                            ).let {
                            fragment.binding.included.alertLayout.error = it
                        }
                }
            }
        }
    }

    private fun ignoreChangeOne(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun ignoreChangeTwo(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun ignoreChangeThree(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    private fun ignoreChangeFour(start: Int, before: Int, count: Int, s: CharSequence) {

    }
}
