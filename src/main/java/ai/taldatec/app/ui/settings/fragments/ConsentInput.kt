/*
 * Pairs the consent intent to launch with the email that ConsentContract copies into its result.
 */
package ai.taldatec.app.ui.settings.fragments

import android.content.Intent

data class ConsentInput(
	val intent: Intent,
	val email: String
)
