package kontactpicker

import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.KontactPickerItem

/** The options of the next picker run, set by its caller before the picker starts. */
object KontactPickerConfig {
    var item: KontactPickerItem = KontactPickerItem()
}
