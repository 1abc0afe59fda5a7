/*
 * Holds the consent screen's result code and returned intent, plus the email from the launching
 * ConsentInput.
 */
package ai.taldatec.app.ui.settings.fragments

import android.content.Intent

data class ConsentResult(
	val resultCode: Int,
	val data: Intent?,
	val email: String
)
