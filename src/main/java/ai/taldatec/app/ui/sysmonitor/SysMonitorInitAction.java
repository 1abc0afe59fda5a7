/*
 * Zero-argument callback whose invoke() result depends on action. For 0 it builds a
 * SysMonitorPermissionFixer from the activity, its settings manager, a LambdaDispatcher and a
 * second instance of this class set to ACTION_REFRESH_UI, whose own invoke() runs
 * activity.refresh().
 */
package ai.taldatec.app.ui.sysmonitor;

import app.ui.clicks.LambdaDispatcher;

/**
 * Creates the permission fixer or refreshes the activity; the action is chosen by the constructor argument.
 */
public final class SysMonitorInitAction implements Y7.a_2 {

    private static final int ACTION_CREATE_FIXER = 0;
    private static final int ACTION_REFRESH_UI = 1;

    public final SysMonitorActivity activity;
    public final int action;

    public SysMonitorInitAction(SysMonitorActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public Object invoke() {
        switch (action) {
            case ACTION_CREATE_FIXER:
                return new SysMonitorPermissionFixer(
                        activity, activity.getSettingsManager(),
                        new LambdaDispatcher(activity, 13),
                        new SysMonitorInitAction(activity, ACTION_REFRESH_UI));
            case ACTION_REFRESH_UI:
            // Every value other than 0 takes the refresh path, unknown values included.
            default:
                activity.refresh();
                return K7.t_2.a;
        }
    }
}
