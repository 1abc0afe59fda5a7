/*
 * Lists the three activity feed filters in a fixed order.
 */
package ai.taldatec.app.ui.activityfeed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActivityFeedFilter {
    ALL,
    NEEDS_ATTENTION,
    SUCCESSFUL;

    /**
     * Built once from values(), so getEntries returns this same list on each call.
     */
    private static final EnumEntries<ActivityFeedFilter> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActivityFeedFilter> getEntries() {
        return entries;
    }
}
