/*
 * Launches the intent from a ConsentInput and wraps the outcome in a ConsentResult that carries
 * that input's email.
 */
package ai.taldatec.app.ui.settings.fragments

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ConsentContract : ActivityResultContract<ConsentInput, ConsentResult>() {
	// Kept so the result can carry the email of the launched input
	private var pendingInput: ConsentInput? = null
	
	override fun createIntent(context: Context, input: ConsentInput): Intent {
		// This is overwritten on every launch, so a result is paired with the most recent input.
		pendingInput = input
		return input.intent
	}
	
	override fun parseResult(resultCode: Int, intent: Intent?): ConsentResult {
		return ConsentResult(
			resultCode = resultCode,
			email = pendingInput?.email.orEmpty(),
			data = intent
		)
	}
}
