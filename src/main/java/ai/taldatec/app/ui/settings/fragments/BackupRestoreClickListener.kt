/*
 * Acts on a click in the backup settings screen according to option. Option 0 starts backup setup,
 * option 1 sends restore through a premium gate, and any other value opens an account chooser.
 * Backup and account choosing first stop guests and users who need verification with a bottom
 * sheet, and nothing further starts for them.
 */
package ai.taldatec.app.ui.settings.fragments

import android.view.View
import app.dialog.DialogHelper
import app.dialog.NavigationClickListener
import style.ActionStyle

/**
 * The option is fixed when the listener is built and checked on every click, so values other than
 * 0 and 1 all fall to the account-picker branch.
 */
class BackupRestoreClickListener(
	val fragment: BackupSettingsFragment,
	val option: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
		when(option) {
			0 -> {
				// Backup button — check guest/verification first
				val user = fragment.getCurrentUser()
				// A null user passes, because only an explicit true shows the sheet; the guest
				// sheet's positive button gets NavigationClickListener with 1.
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
					return
				}
				// Because of the earlier return, a guest who also needs verification sees only the
				// guest sheet.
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
					return
				}
				// pendingAction is set before startAutomaticBackupSetup runs; ViewModelSupplier
				// makes the same call with RESTORE.
				fragment.pendingAction = BackupSettingsFragment.PendingAction.BACKUP
				fragment.startAutomaticBackupSetup()
			}
			1 -> {
				// There is no guest check here; those checks sit in ViewModelSupplier option 1,
				// which is handed to gateFeature.
				fragment.premiumAccessManager.gateFeature(
					"backup_restore",
					fragment.requireContext(),
					ActionStyle.DEFAULT,
					null,
					ViewModelSupplier(fragment, 1)
				)
			}
			else -> {
				// Account picker — check guest/verification first
				val user = fragment.getCurrentUser()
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
					return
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
					return
				}
				// The coordinator's current account name seeds chooseAccountIntent before the
				// intent is launched.
				val s = fragment.getBackupRestoreCoordinator().accountName()
				val u = fragment.driveSignInManager.chooseAccountIntent(s)
				fragment.signInLauncher.launch(u)
			}
		}
    }
}
