/*
 * Captures a timestamp, a boolean and three ints so that invoke can run one of two
 * ScheduleDao_Impl id lookups in the transaction scope it receives. Kind 0 runs
 * queryExistingDailyScheduleId, and any other kind runs queryScheduleIdByOccurrence.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ScheduleDao_Impl;

import database.DatabaseTransactionScope;

public final class ScheduleLongOpCall implements functions.Callback {
    public final int kind;
    public final long timestamp;
    public final boolean flag;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;

    /**
     * kind is the last constructor argument and only selects the query; it is not forwarded. The
     * other five values go to the query in constructor order.
     */
    public ScheduleLongOpCall(long timestamp, boolean flag, int firstInt, int secondInt, int thirdInt, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.flag = flag;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                int firstInt = this.firstInt;
                int secondInt = this.secondInt;
                // The scope cast throws ClassCastException for any argument that is not a
                // DatabaseTransactionScope.
                return ScheduleDao_Impl.queryExistingDailyScheduleId(timestamp, flag, firstInt, secondInt, this.thirdInt, (DatabaseTransactionScope) obj);
            }
            default: {
                long timestamp = this.timestamp;
                boolean flag = this.flag;
                int firstInt = this.firstInt;
                int secondInt = this.secondInt;
                return ScheduleDao_Impl.queryScheduleIdByOccurrence(timestamp, flag, firstInt, secondInt, this.thirdInt, (DatabaseTransactionScope) obj);
            }
        }
    }
}
