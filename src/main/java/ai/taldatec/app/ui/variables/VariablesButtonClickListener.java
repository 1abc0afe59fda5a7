/*
 * Click handler that branches on the action code set at construction. Code 0 ends the activity's
 * selection mode; every other code opens the variables feature through
 * AutomationKt.showFeatureVariables.
 */
package ai.taldatec.app.ui.variables;

import android.view.View;

import app.automation.AutomationKt;

/**
 * Button clicks of {@link VariablesActivity}; the action is chosen by the constructor argument.
 */
public final class VariablesButtonClickListener implements View.OnClickListener {

    private static final int ACTION_EXIT_SELECTION = 0;

    public final VariablesActivity activity;
    public final int action;

    public VariablesButtonClickListener(VariablesActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_EXIT_SELECTION:
                activity.exitSelectionMode();
                break;
            default:
                // The premium access manager and the activity go along with a
                // VariablesVoidCallback built with code 2, cast to Function0 so the Kotlin helper
                // accepts it.
                AutomationKt.showFeatureVariables(
                        activity.getPremiumAccessManager(), activity,
                        (kotlin.jvm.functions.Function0) new VariablesVoidCallback(activity, 2));
                break;
        }
    }
}
