/*
 * Routes TextWatcher callbacks from several unrelated inputs to handling chosen by the integer
 * passed at construction, casting the stored target to the type each case expects. A wrong pairing
 * of target and type fails with ClassCastException on the first edit. Newline stripping and the
 * minimum checks run after the text changes. Search, recipient sync, icon refresh and the color
 * picker run in onTextChanged.
 */
package app.input

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.IconifiedEditText
import ai.taldatec.app.ui.settings.fragments.SettingsJobConfigFragment
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView
import app.data.picker.ActionEditorView
import app.data.picker.RecipientInputHolder
import bindings.ActivityBucketBinding

/**
 * Text watcher shared by several inputs; [type] selects which target it updates.
 * Any other type drives the color picker's seek bars from its hex input.
 */
internal class MultiTextWatcher constructor( private val target: Any, private val type: Int ) : TextWatcher {

    companion object {
        const val SEARCH_VIEW_CHANGED = 0
        const val FILTERS_MENU_PICKER_EDIT_TEXT_CHANGED = 1
        const val ACTION_OLD_DIALOG = 2
        const val EXTRA_ACTIONS = 3
        const val ALERT_TIMER_CHANGED = 4
    }

    constructor(view: IconifiedEditText, target: IconifiedEditText) : this(target, EXTRA_ACTIONS)

    override fun afterTextChanged(editable: Editable?) {
        when (type) {
            SEARCH_VIEW_CHANGED -> {
            }
            ACTION_OLD_DIALOG -> {
                val editor = target as RecipientInputHolder

                // The watcher is detached while the text is rewritten so that setText does not
                // call this method again and loop. It is reattached at the end of the case.
                editor.binding.smsInput.removeTextChangedListener(this)
                val text = editable.toString().replace("\n", " ")

                // The text is rewritten only when a newline was present: "a\nb" becomes "a b", and
                // the cursor moves to the end.
                if (text != editable.toString()) {
                    editor.binding.smsInput.setText(text)
                    editor.binding.smsInput.setSelection(text.length)
                }
                editor.binding.smsInput.addTextChangedListener(this)
            }
            FILTERS_MENU_PICKER_EDIT_TEXT_CHANGED -> {
                (target as ActionEditorView).run {
                    val min: Int = defaultValue
                    action?.let {
                        // The stored count is the larger of the default and the entered quantity,
                        // so a default of 1 and a quantity of 0 gives 1.
                        it.iterationCount = if (min >= quantity) min else quantity
                    }
                    binding.run {
                        // An empty field shows no error; otherwise the quantity must lie between
                        // the default and maxValue inclusive.
                        if ((quantityInput.text ?: "").toString().isEmpty()) return@run
                        if (quantity < min || quantity > maxValue) {
                            quantityInput.error = context.getString(R.string.hint_default_quantity, min)
                        } else {
                            quantityInput.error = null
                        }
                    }
                }
            }
            ALERT_TIMER_CHANGED -> {
                (target as SettingsJobConfigFragment).run {
                    settingStore.apply {
                        // Stores the larger of the minimum and the entered seconds, so a minimum
                        // of 60 and an entry of 30 stores 60.
                        alertTimerInSeconds = (if (minimumAlertTimerInSeconds * 1000L < alertTimerSeconds * 1000L)
                            alertTimerSeconds * 1000L else minimumAlertTimerInSeconds * 1000L) / 1000
                    }
                    // The error reflects the raw entry, so an entry below the minimum is flagged
                    // even though the stored value was raised.
                    if ((binding!!.emailInput.text ?: "").toString().isNotEmpty()) {
                        if (alertTimerSeconds < settingStore.minimumAlertTimerInSeconds)
                            binding!!.inputLayout.error = getString(R.string.alertTimeInvalid, settingStore.minimumAlertTimerInSeconds)
                        else binding!!.inputLayout.error = null
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (type) {
            SEARCH_VIEW_CHANGED -> {
                (target as SearchView).run {
                    u2 = L1.text
                    val empty = TextUtils.isEmpty(u2)
                    x(!empty)
                    var buttonVisibility = 8
                    if (s2 && !l2 && empty) {
                        Q1.visibility = 8
                        buttonVisibility = 0
                    }
                    S1.visibility = buttonVisibility
                    t()
                    w()
                    if (g2 != null && !TextUtils.equals(charSequence, t2)) {
                        g2.h(charSequence.toString())
                    }
                    t2 = charSequence.toString()
                }
            }
            ACTION_OLD_DIALOG -> {
                (target as RecipientInputHolder).run {
                    recipientInfo?.let {
                        // Keeps the recipient's text in step with the field, trimmed, before
                        // validate and clearCallback run.
                        it.text = binding.smsInput.text?.toString()?.trim()
                    }
                    validate(false)
                    clearCallback?.invoke(this)
                }
            }
            FILTERS_MENU_PICKER_EDIT_TEXT_CHANGED -> {
            }
            EXTRA_ACTIONS -> {
                charSequence.toString()
                (target as IconifiedEditText).run {
                    // Only a focused field refreshes its drawables, so text set on an unfocused
                    // field leaves them as they are.
                    if (isFocused) {
                        invokeDrawables()
                    }
                }
            }
            ALERT_TIMER_CHANGED -> {
            }
            else -> {
                (target as ActivityBucketBinding).run {
                    // Only a focused entry of exactly six characters is parsed, prefixed with "#":
                    // "FF8000" sets the bars to 255, 128 and 0. A six-character entry that is not
                    // hex makes Color.parseColor throw IllegalArgumentException.
                    if (hexInput.hasFocus() && hexInput.length() == 6) {
                        val color: Int = Color.parseColor("#${hexInput.text}")
                        redSeekBar.progress = Color.red(color)
                        greenSeekBar.progress = Color.green(color)
                        blueSeekBar.progress = Color.blue(color)
                    }
                }
            }
        }
    }
}
