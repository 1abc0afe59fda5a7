/*
 * Returns a value for the backup settings screen based on option. Option 0 builds a MenuPicker on
 * the fragment's hint view, inflates a menu and selects the first entry. Any other option runs the
 * restore entry checks and returns Unit.
 */
package ai.taldatec.app.ui.settings.fragments

import app.dialog.DialogHelper
import app.dialog.NavigationClickListener
import app.dispatch.MenuPicker

class ViewModelSupplier(
	val fragment: BackupSettingsFragment,
	val option: Int
) : () -> Any {
    override fun invoke(): Any {
		when(option) {
			0 -> {
				return MenuPicker(fragment.context, 4, fragment.binding!!.hint, fragment).apply {
							inflateMenu(2131689484)
							selectAt(0, false)
						}
			}
			else -> {
				// Restore — check guest/verification first
				val user = fragment.getCurrentUser()
				// These are the same guest and verification sheets as the backup button's;
				// returning Unit satisfies the () -> Any signature.
				if (user?.isGuest == true) {
					val context = fragment.requireContext()
					DialogHelper.showBottomSheetDialogDefaults(
						context = context,
						message = context.getString(2131952831),
						positiveButtonText = context.getString(2131951666),
						neutralButtonText = context.getString(2131952340),
						negativeButtonText = context.getString(2131951933),
						positiveAction = NavigationClickListener(context, 1)
					)
					return Unit
				}
				if (fragment.getCurrentUser()?.verificationRequired == true) {
					val context = fragment.requireContext()
					DialogHelper.showBottomSheetDialogDefaults(
						context = context,
						message = context.getString(2131952832),
						positiveButtonText = context.getString(2131951667),
						neutralButtonText = context.getString(2131952348),
						negativeButtonText = context.getString(2131951933),
						positiveAction = NavigationClickListener(context, 0)
					)
					return Unit
				}
				// Restore reuses the backup setup path, and only the pendingAction value tells the
				// two apart.
				fragment.pendingAction = BackupSettingsFragment.PendingAction.RESTORE
				fragment.startAutomaticBackupSetup()
				return Unit
			}
		}
    }
}
