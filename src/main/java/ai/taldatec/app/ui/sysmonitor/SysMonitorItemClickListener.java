/*
 * Click handler whose single onClick dispatches on the action code given at construction. Codes 0
 * and 2 to 9 each pass one matching CheckCategory to the activity's permission fixer. Code 1
 * instead leaves the monitor screen for ScheduleActivity, carrying the current intent's action and
 * extras over. Any code outside 0 to 9 reaches the default branch.
 */
package ai.taldatec.app.ui.sysmonitor;

import ai.taldatec.app.ui.schedule.ScheduleActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.sysmonitor.CheckCategory;

/**
 * 监控列表项点击。不同 action 通过构造参数区分。
 */
public final class SysMonitorItemClickListener implements View.OnClickListener {

    private static final int ACTION_ACCESSIBILITY = 0;
    private static final int ACTION_LAUNCH_SCHEDULE = 1;
    private static final int ACTION_BATTERY_MONITOR = 2;
    private static final int ACTION_BACKGROUND_RESTRICTIONS = 3;
    private static final int ACTION_POWER_MANAGEMENT = 4;
    private static final int ACTION_AUTO_START = 5;
    private static final int ACTION_RUNTIME_SPECIAL_PERMISSIONS = 6;
    private static final int ACTION_UNLOCK_KEYGUARD = 7;
    private static final int ACTION_SCHEDULE_ALARMS = 8;
    private static final int ACTION_NOTIFICATIONS = 9;

    public final SysMonitorActivity activity;
    public final int action;

    public SysMonitorItemClickListener(SysMonitorActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case ACTION_ACCESSIBILITY:
                activity.getPermissionFixer().fix(CheckCategory.ACCESSIBILITY);
                break;
            case ACTION_NOTIFICATIONS:
                activity.getPermissionFixer().fix(CheckCategory.NOTIFICATIONS);
                break;
            case ACTION_AUTO_START:
                activity.getPermissionFixer().fix(CheckCategory.AUTO_START);
                break;
            case ACTION_BATTERY_MONITOR:
                activity.getPermissionFixer().fix(CheckCategory.BATTERY_MONITOR);
                break;
            case ACTION_BACKGROUND_RESTRICTIONS:
                activity.getPermissionFixer().fix(CheckCategory.BACKGROUND_RESTRICTIONS);
                break;
            // Java matches cases by value, not position, so this default in the middle of the
            // switch only catches codes with no case, e.g. 10 or -1; its break keeps it from
            // falling into the POWER_MANAGEMENT case below.
            default:
                // any other action opens the overlay permission
                activity.getPermissionFixer().fix(CheckCategory.DRAW_OVERLAYS);
                break;
            case ACTION_POWER_MANAGEMENT:
                activity.getPermissionFixer().fix(CheckCategory.POWER_MANAGEMENT);
                break;
            case ACTION_RUNTIME_SPECIAL_PERMISSIONS:
                activity.getPermissionFixer().fix(CheckCategory.RUNTIME_SPECIAL_PERMISSIONS);
                break;
            case ACTION_UNLOCK_KEYGUARD:
                activity.getPermissionFixer().fix(CheckCategory.UNLOCK_KEYGUARD);
                break;
            case ACTION_SCHEDULE_ALARMS:
                activity.getPermissionFixer().fix(CheckCategory.SCHEDULE_ALARMS);
                break;
            case ACTION_LAUNCH_SCHEDULE:
                // The new intent takes over the current intent's action string, so the schedule
                // screen receives the same action.
                Intent launchIntent = new Intent(activity, ScheduleActivity.class)
                        .setAction(activity.getIntent().getAction());
                // getExtras() returns null when the intent carries no extras, so the copy is
                // guarded and putExtras is skipped in that case.
                Bundle extras = activity.getIntent().getExtras();
                if (extras != null) { launchIntent.putExtras(extras); }
                activity.startActivity(launchIntent);
                // Calling finish() after startActivity removes the monitor screen, so going back
                // from the schedule screen does not return here.
                activity.finish();
                break;
        }
    }
}
