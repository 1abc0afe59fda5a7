package ai.taldatec.app.ui.schedule.fragments

import ai.taldatec.app.R
import android.text.Editable
import android.text.TextWatcher

/**
 * Only afterTextChanged acts. Field 0 mirrors the text into mutableChannels, and every other code
 * recomputes the alert settings.
 */
class ScheduleTextWatcher(
    val fragment: ScheduleMoreFragment,
    val fieldName: Int
) : TextWatcher {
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
                // A null Editable is passed on as null.
                fragment.viewModel.mutableChannels.postValue(s?.toString())
            }
            else -> {
                // No alert lead time unless a pop-over or simple notification is chosen
                val withoutAlertTiming =
                    fragment.getAlertTypePicker().selected.itemId.let {
                        // True for every alert type except pop_over and simple_notify.
                        !(it == R.id.simple_notify || it == R.id.pop_over)
                    }

                val alertType = fragment.getAlertPicker().selected
                // Alert type and lead time are kept only for alert_timer. Any other choice clears
                // both.
                if (alertType.itemId == R.id.alert_timer) {
                    fragment.viewModel.getJobConf()
                        .apply {
                            this.alertType =
                                fragment.getAlertTypePicker().selected.let { menuItem ->
                                    when (menuItem.itemId) {
                                        // Stored codes: pop_over 1, simple_notify 2, anything else
                                        // 0.
                                        R.id.pop_over -> 1
                                        R.id.simple_notify -> 2
                                        else -> 0
                                    }
                                }

                            this.alertBeforeInMillis = if (withoutAlertTiming) {
                                null
                            } else (fragment.getSettingStore().getMinimumAlertTimerInSeconds() * 1000L).let {
                                val newTiming = fragment.getAlertTimerInSeconds2() * 1000L
                                if (it < newTiming) newTiming else it
                            }
                        }
                        .let {
                            fragment.viewModel.setJobConf(it)
                        }
                } else {
                    fragment.viewModel.getJobConf()
                        .apply {
                            this.alertType = null
                            this.alertBeforeInMillis = null
                        }
                        .let { fragment.viewModel.setJobConf(it) }

                }

                // The error is only refreshed when the field has text, so clearing the field
                // leaves any earlier error shown.
                if ((fragment.binding.content.timerInput.text ?: "").toString().isNotEmpty()) {
                    (
                            if ((fragment.getAlertTimerInSeconds2()) <
                                (fragment.getSettingStore()
                                    .getMinimumAlertTimerInSeconds())
                            ) {
                                // The error is shown below the minimum, though the stored value is
                                // already raised to it.
                                fragment.getString(
                                    R.string.minimum_alert_timer,
                                    fragment.getSettingStore().getMinimumAlertTimerInSeconds()
                                )
                            } else {
                                null
                            }
                            ).let {
                            fragment.binding.content.timerLayout.error = it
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
