/*
 * Captures a kind code, a timestamp and three ints so that invoke can pass them, with the
 * transaction scope it receives, to AlarmDao_Impl.claimForTriggerSql and return the result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;

import database.DatabaseTransactionScope;

public final class AlarmLongArgsCall implements functions.Callback {
    public final int kind;
    public final long timestamp;
    public final int firstInt;
    public final int secondInt;
    public final int thirdInt;

    /**
     * The constructor takes the timestamp fourth, but invoke passes it second, right after kind.
     * Kind is forwarded as data and is not used to branch.
     */
    public AlarmLongArgsCall(int kind, int firstInt, int secondInt, long timestamp, int thirdInt) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.thirdInt = thirdInt;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        long timestamp = this.timestamp;
        int firstInt = this.firstInt;
        int secondInt = this.secondInt;
        return AlarmDao_Impl.claimForTriggerSql(kind, timestamp, firstInt, secondInt, this.thirdInt, (DatabaseTransactionScope) obj);
    }
}
