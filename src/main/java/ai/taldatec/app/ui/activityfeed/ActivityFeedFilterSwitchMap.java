/*
 * Maps each ActivityFeedFilter ordinal to a fixed case number (ALL 1, NEEDS_ATTENTION 2,
 * SUCCESSFUL 3), so a switch can branch on these numbers instead of on ordinals.
 */
package ai.taldatec.app.ui.activityfeed;

/** Case indices for switches over {@link ActivityFeedFilter}. */
public abstract class ActivityFeedFilterSwitchMap {
    public static final int[] $SwitchMap$ai$taldatec$app$ui$activityfeed$ActivityFeedFilter;

    static {
        int[] map = new int[ActivityFeedFilter.values().length];
        // Each slot is set in its own try, so a constant missing at run time leaves only its slot
        // at 0 while the rest are still filled.
        try {
            map[ActivityFeedFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ActivityFeedFilter.NEEDS_ATTENTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ActivityFeedFilter.SUCCESSFUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$taldatec$app$ui$activityfeed$ActivityFeedFilter = map;
    }
}
