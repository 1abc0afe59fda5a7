/*
 * Supplies the activity's view model factory, view model store or creation extras; any source type
 * other than 0 or 1 gives the extras.
 */
package ai.taldatec.app.ui.recipientlists

import kotlin.jvm.internal.Lambda

internal class RecipientListsViewModelSource(
	private val activity: RecipientListsActivity,
	private val sourceType: Int,
) : Lambda<Any>(0), () -> Any {

	override fun invoke(): Any {
		return when (sourceType) {
			0 -> activity.defaultViewModelProviderFactory
			1 -> activity.viewModelStore
			else -> activity.defaultViewModelCreationExtras
		}
	}
}
