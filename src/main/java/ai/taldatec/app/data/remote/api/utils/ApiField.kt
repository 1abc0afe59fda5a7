/*
 * Holds the field names for signup email, password, first name and last name.
 */
package ai.taldatec.app.data.remote.api.utils

object ApiField {

    // Register / signup
    const val REGISTER_EMAIL = "email"
    const val REGISTER_PASSWORD = "password"
    const val REGISTER_FIRST_NAME = "first_name"
    const val REGISTER_LAST_NAME = "last_name"

}
