package ai.taldatec.app.libs.thirdparty.kontactpickerlib.model

/** One contact per pick, any number, or up to [Custom.limit]. */
sealed class SelectionMode {
    data object Single : SelectionMode()

    data object Multiple : SelectionMode()

    data class Custom(val limit: Int) : SelectionMode()
}
