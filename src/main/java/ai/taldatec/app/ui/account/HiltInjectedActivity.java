/*
 * Performs one-time Hilt member injection for several activities that share this base class,
 * choosing the entry point by the kind passed to the constructor. Each branch casts this
 * activity's own component, reached through GeneratedComponentManagerHolder, to that activity's
 * entry-point interface and passes the activity to its inject method. The injected flag turns
 * every later call into a no-op.
 */
package ai.taldatec.app.ui.account;

import ai.taldatec.app.ui.premium.PremiumActivity;
import ai.taldatec.app.ui.premium.PremiumActivityEntryPoint;
import ai.taldatec.app.ui.schedule.ScheduleActivity;
import ai.taldatec.app.ui.schedule.ScheduleActivityEntryPoint;
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivity;
import ai.taldatec.app.ui.sysmonitor.SysMonitorActivityInjector;
import app.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltInjectedActivity extends BaseActivity {
    /**
     * Set before the inject call, so a second injectOnce returns early; if injection throws, the
     * flag stays true and injection is not retried.
     */
    public boolean injected;

    /**
     * Fixed per subclass: 0 means SignInActivity, 1 PremiumActivity, 2 ScheduleActivity, and any
     * other value SysMonitorActivity; the explicit cast in the chosen branch throws
     * ClassCastException if this object is not that activity.
     */
    public final int kind;

    public HiltInjectedActivity(int i) {
        kind = i;
    }

    @Override
    public final void injectOnce() {
        // The kind selects which activity's Hilt entry point performs the injection.
        switch (kind) {
            case 0:
                if (!injected) {
                    injected = true;
                    ((SignInActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectSignInActivity((SignInActivity) UnsafeCasts.unsafeCast(this));
                }
                return;
            case 1:
                if (!injected) {
                    injected = true;
                    ((PremiumActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectPremiumActivity((PremiumActivity) UnsafeCasts.unsafeCast(this));
                }
                return;
            case 2:
                if (!injected) {
                    injected = true;
                    ((ScheduleActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectScheduleActivity((ScheduleActivity) UnsafeCasts.unsafeCast(this));
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    ((SysMonitorActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectSysMonitorActivity((SysMonitorActivity) UnsafeCasts.unsafeCast(this));
                }
                return;
        }
    }
}
