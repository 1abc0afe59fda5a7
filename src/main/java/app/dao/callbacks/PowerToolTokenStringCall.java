/*
 * Holds a token and three strings for one of two PowerToolSessionTokenDao_Impl calls, run in the
 * transaction scope given to invoke. Kind 0 calls queryLatestForSameSession, and any other kind
 * calls runDeleteExact.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl;

import database.DatabaseTransactionScope;

public final class PowerToolTokenStringCall implements functions.Callback {
    public final int kind;
    public final String token;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    /**
     * Both branches pass the four strings in constructor order, token first, so the constructor
     * order is the same as the DAO call's parameter order.
     */
    public PowerToolTokenStringCall(int kind, String token, String firstText, String secondText, String thirdText) {
        this.kind = kind;
        this.token = token;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 1, 2 and -1 all run the delete; only exactly 0 runs the query.
        switch (this.kind) {
            case 0: {
                String token = this.token;
                String firstText = this.firstText;
                String secondText = this.secondText;
                String thirdText = this.thirdText;
                return PowerToolSessionTokenDao_Impl.queryLatestForSameSession(token, firstText, secondText, thirdText, (DatabaseTransactionScope) obj);
            }
            default: {
                String token = this.token;
                String firstText = this.firstText;
                String secondText = this.secondText;
                String thirdText = this.thirdText;
                return PowerToolSessionTokenDao_Impl.runDeleteExact(token, firstText, secondText, thirdText, (DatabaseTransactionScope) obj);
            }
        }
    }
}
