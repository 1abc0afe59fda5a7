/*
 * Handles clicks on the recipient lists screen with one listener class whose action code, set at
 * construction, picks the behavior. Codes 0 and 1 both call showFeatureRecipientLists with the
 * activity's premium access manager and the default action style. Code 0 passes a callback that
 * does nothing. Code 1 passes one that runs RecipientListsActionHandler with action 2. Any other
 * code takes the activity out of selection mode.
 */
package ai.taldatec.app.ui.recipientlists;

import android.view.View;

import app.automation.AutomationKt;
import app.paywall.ActionStyle;
import kotlin.Unit;

public final class RecipientListsClickListener implements View.OnClickListener {
    public final int action;
    public final RecipientListsActivity activity;

    @Override
    public final void onClick(View view) {
        RecipientListsActivity activity = this.activity;
        switch (action) {
            case 0: {
                int index = RecipientListsActivity.DEFAULT_INDEX;
                // FactoryProvider kind 4, which the tree does not hold, is left out: the gate alone.
                AutomationKt.showFeatureRecipientLists(activity.getPremiumAccessManager(), activity, ActionStyle.DEFAULT, () -> Unit.INSTANCE);
                return;
            }
            case 1: {
                int index = RecipientListsActivity.DEFAULT_INDEX;
                AutomationKt.showFeatureRecipientLists(activity.getPremiumAccessManager(), activity, ActionStyle.DEFAULT, () -> { new RecipientListsActionHandler(activity, 2).invoke(); return Unit.INSTANCE; });
                return;
            }
            default: {
                int index = RecipientListsActivity.DEFAULT_INDEX;
                activity.exitSelectionMode();
                return;
            }
        }
    }

    public RecipientListsClickListener(RecipientListsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
