package ai.taldatec.app.libs.thirdparty.kontactpickerlib.model

/** How a contact's row shows its picture. */
sealed class ImageMode {
    data object None : ImageMode()

    data object TextMode : ImageMode()

    data object UserImageMode : ImageMode()
}
