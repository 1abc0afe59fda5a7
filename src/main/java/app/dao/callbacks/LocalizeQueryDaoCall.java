/*
 * Keeps a LocalizeDao_Impl and a u4.a_2. When invoked with an R2.i, it calls
 * loadChannelTypeRelation for kind 0 or loadLocalizedRelation for any other kind, giving each the
 * dao, the stored u4.a_2 and the argument.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl;

public final class LocalizeQueryDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LocalizeDao_Impl dao;
    public final u4.a_2 context;

    public LocalizeQueryDaoCall(LocalizeDao_Impl localizeDao_Impl, u4.a_2 databaseTransactionScope, int i) {
        this.$kind = i;
        this.dao = localizeDao_Impl;
        this.context = databaseTransactionScope;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        // Throws ClassCastException if the argument is not an R2.i.
        R2.i continuation2 = (R2.i) obj;
        switch (i) {
            case 0:
                return LocalizeDao_Impl.loadChannelTypeRelation(this.dao, this.context, continuation2);
            default:
                return LocalizeDao_Impl.loadLocalizedRelation(this.dao, this.context, continuation2);
        }
    }
}
