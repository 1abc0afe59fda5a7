/*
 * Dismiss listener that picks one of ten reactions by kind, each casting target to the type that
 * kind expects, so a target that does not match its kind makes onDismiss throw ClassCastException.
 * The reactions refresh a monitor screen, broadcast a language change and restart at the splash
 * screen, finish a contact picker, leave selection mode, hide the keyboard for picker views,
 * restore a dropdown's full option list, or launch a coroutine scope for one of two bottom sheets.
 */
package app.dispatch;

import ai.taldatec.app.libs.design.PickerField;
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity;
import ai.taldatec.app.ui.recipientlists.RecipientListsActivity;
import ai.taldatec.app.ui.schedule.ScheduleActivity;
import ai.taldatec.app.ui.settings.fragments.SettingsAppConfigFragment;
import ai.taldatec.app.ui.splash.SplashActivity;
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.coroutines.CoroutineLauncher;
import app.delegate.JobFormatter;
import app.events.BroadcastEventBus;
import app.ui.dispatch.TaskDispatcher;
import priribex.BucketSelectionSheet;
import labels.ui.LabelCategorySheet;

import java.util.ArrayList;

public final class DismissAction implements DialogInterface.OnDismissListener {

    public final int kind;
    public final Object target;

    public DismissAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Object target = this.target;
        switch (kind) {
            case 7:
                int defaultInterval = SysMonitorActivity.DEFAULT_INDEX;
                SysMonitorActivity view = (SysMonitorActivity) target;
                // The snapshot is cleared first, so refresh runs with no stored snapshot.
                view.getMonitorState().snapshot = null;
                view.refresh();
                break;
            case 6:
                Fragment fragment = (SettingsAppConfigFragment) target;
                // Other receivers hear of the language change before the new splash activity
                // starts.
                BroadcastEventBus.send(fragment.requireContext(), "BROADCAST_LANGUAGE_CHANGED");
                Intent intent = new Intent(fragment.requireContext(), SplashActivity.class);
                intent.addFlags(335544320);
                fragment.startActivity(intent);
                // The old activity finishes only after startActivity, so the splash launch goes
                // out while the fragment is still attached.
                fragment.requireActivity().finish();
                return;
            case 5:
                int defaultMode = ScheduleActivity.DEFAULT_MODE;
                ((TaskDispatcher) target).invoke();
                break;
            case 4:
                RecipientListsActivity activity1 = (RecipientListsActivity) target;
                // Selection mode is left only when active; a dismiss outside it does nothing.
                if (activity1.selectionMode) {
                    activity1.exitSelectionMode();
                }
                break;
            case 3:
                int resultCode = KontactPickerActivity.RESULT_CODE;
                // Dismisses the dialog that raised this callback, then closes the picker activity.
                dialog.dismiss();
                ((KontactPickerActivity) target).finish();
                break;
            case 2:
                // Hides the keyboard over the picker's anchor view.
                JobFormatter.hideKeyboard(((ChoicePicker) target).anchor);
                break;
            case 1:
                JobFormatter.hideKeyboard(((PickerField) target).view);
                break;
            case 0:
                SearchableDropdown view2 = (SearchableDropdown) target;
                // Refills the adapter with a copy of every option, dropping any search filter
                // applied while the dialog was open.
                view2.adapter.clearItems();
                view2.adapter.addItems(new ArrayList<>(view2.options));
                view2.hideKeyboard();
                break;
            case 8:
                // Launches on the sheet's own scope; what runs there is decided by
                // CoroutineLauncher.
                CoroutineLauncher.launch(((BucketSelectionSheet) target).scope);
                break;
            // Every kind not listed above, including negative values and values above 8, lands
            // here and needs a LabelCategorySheet.
            default:
                CoroutineLauncher.launch(((LabelCategorySheet) target).scope);
                break;
        }
    }
}
