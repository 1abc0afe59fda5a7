package ai.taldatec.app.module.appevent.data

/**
 * Canonical base tag keys used by telemetry.
 */
internal object BaseTagKeys {
    /**
     * None of these tag names appears among the AppEventKeys event params.
     */
    const val BUILD_TYPE = "build_type"

    const val LOCALE = "locale"

    const val APP_VER = "app_ver"

    const val SDK_INT = "sdk_int"

    const val OEM_FAMILY = "oem_family"
}
