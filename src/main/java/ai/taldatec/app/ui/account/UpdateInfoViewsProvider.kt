package ai.taldatec.app.ui.account

import android.view.View

class UpdateInfoViewsProvider(
    private val activity: UpdateInfoActivity,
    private val which: Int,
) : () -> List<View> {

    // 0: the form's inputs and button, else: the input layouts
    override fun invoke(): List<View> = activity.binding.run {
        // Any value of which other than 0 returns the input layouts.
        when(which) {
            0 -> listOf(
                firstNameInput,
                lastNameInput,
                saveUpdatesButton,
            )
            else -> listOf(
                firstNameLayout,
                lastNameLayout,
            )
        }
    }
}
