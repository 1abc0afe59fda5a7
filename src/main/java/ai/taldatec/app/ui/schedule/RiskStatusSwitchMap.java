/*
 * Turns PreflightState ordinals into switch case numbers: NEEDS_FIX is 1, AT_RISK is 2, and every
 * other state stays at the array default of 0.
 */
package ai.taldatec.app.ui.schedule;

import app.sysmonitor.PreflightState;

public abstract class RiskStatusSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[PreflightState.values().length];
        // Each lookup is caught on its own, so a missing constant leaves its slot 0 rather than
        // failing class setup.
        try {
            iArr[PreflightState.NEEDS_FIX.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PreflightState.AT_RISK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
