/*
 * Maps HomeSection ordinals to switch case numbers 1 to 3, while unlisted sections stay 0. Each
 * assignment is guarded, so a missing enum constant leaves its slot at 0 instead of failing class
 * initialization.
 */
package app.home.feed;

import app.callbacks.HomeSection;

public abstract class ScreenSwitchMap {

    public static final int[] $SwitchMap$app$home$sections$HomeSection;

    static {
        int[] ordinals = new int[HomeSection.values().length];
        try {
            ordinals[HomeSection.UPCOMING_SCHEDULE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[HomeSection.RECENT_ACTIVITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[HomeSection.LATEST_TASKS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$home$sections$HomeSection = ordinals;
    }
}
