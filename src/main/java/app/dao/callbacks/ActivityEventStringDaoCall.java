/*
 * Carries a status list, a millisecond time and a filter string. On invoke it passes them, with
 * the u4.a_2 argument, to executeCountNeedsAttention when $kind is 0 and to executeMarkRead
 * otherwise.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl;

import java.util.List;

public final class ActivityEventStringDaoCall implements Y7.b_2 {
    public final int $kind;
    public final List $statuses;
    public final long $nowMs;
    public final String $customFilter;

    /**
     * Parameters arrive as (kind, time, filter, list), but the static targets take (filter, time,
     * list, u4.a_2).
     */
    public ActivityEventStringDaoCall(int i, long j, String str, List list) {
        this.$kind = i;
        this.$statuses = list;
        this.$nowMs = j;
        this.$customFilter = str;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                return ActivityEventDao_Impl.executeCountNeedsAttention(this.$customFilter, this.$nowMs, this.$statuses, (u4.a_2) obj);
            default:
                return ActivityEventDao_Impl.executeMarkRead(this.$customFilter, this.$nowMs, this.$statuses, (u4.a_2) obj);
        }
    }
}
