/*
 * Captures three strings and a timestamp so that invoke can run
 * PowerToolSessionTokenDao_Impl.queryActiveAnySession with them in the given transaction scope and
 * return its result.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl;

import database.DatabaseTransactionScope;

public final class PowerToolTokenLongCall implements functions.Callback {
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final long timestamp;

    /**
     * The timestamp is the first constructor argument, but the last value passed to the query
     * before the scope.
     */
    public PowerToolTokenLongCall(long timestamp, String firstText, String secondText, String thirdText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        String firstText = this.firstText;
        return PowerToolSessionTokenDao_Impl.queryActiveAnySession(firstText, this.secondText, this.thirdText, this.timestamp, (DatabaseTransactionScope) obj);
    }
}
