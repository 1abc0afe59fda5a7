package ai.taldatec.app.libs.thirdparty.kontactpickerlib.model

/** The options of one picker run; the picker reads them from [kontactpicker.KontactPickerConfig]. */
class KontactPickerItem {
    var debugMode: Boolean = false
    var includePhotoUri: Boolean = false
    var getLargePhotoUri: Boolean = false
    var imageMode: ImageMode = ImageMode.None
    internal var selectionTickView: SelectionTickView = SelectionTickView.SmallView
    var selectionMode: SelectionMode = SelectionMode.Multiple

    /** Shown when a [SelectionMode.Custom] limit is reached, formatted with the limit. */
    var limitMsg: String = "You can select only %d contacts"
    var textBgColor: Int? = null
}
