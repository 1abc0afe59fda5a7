/*
 * Logs each broadcast it receives and starts SystemAlarmService with a constraints-changed action.
 * Subclasses cannot override onReceive because it is final.
 */
package app.constraints;

import app.core.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintChangeReceiver extends BroadcastReceiver {

    public static final String TAG = Logger.tag("ConstraintProxy");

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.get().debug(TAG, "onReceive : " + intent);
        String action = CommandHandler.TAG;
        Intent startIntent = new Intent(context, SystemAlarmService.class);
        // The extras of the incoming intent are not copied; the service sees only this fixed
        // action.
        startIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(startIntent);
    }
}
