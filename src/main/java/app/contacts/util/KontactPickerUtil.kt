package app.contacts.util

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.KontactPickerItem
import android.util.Log
import android.view.View
import kontactpicker.KontactPickerConfig

/** The options of the picker run in progress. */
val kontactPickerItem: KontactPickerItem get() = KontactPickerConfig.item

fun logMessage(message: String) {
    Log.d("KontactPicker", message)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun View.hideView() {
    visibility = View.GONE
}
