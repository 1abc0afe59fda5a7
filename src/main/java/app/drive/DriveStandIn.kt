package app.drive

/**
 * The Drive replacement (`stubs/drive.py`): with the system property `taldatec.drive.base-url`
 * set, the backup's Drive client goes to it, without a Google token, for the stand-in account
 * (`taldatec.drive.account`). Without the property the code runs as given.
 */
object DriveStandIn {
    const val BASE_URL_PROPERTY = "taldatec.drive.base-url"
    const val ACCOUNT_PROPERTY = "taldatec.drive.account"

    val baseUrl: String? get() = System.getProperty(BASE_URL_PROPERTY)

    val account: String get() = System.getProperty(ACCOUNT_PROPERTY, "backup@drive.stand-in")
}
