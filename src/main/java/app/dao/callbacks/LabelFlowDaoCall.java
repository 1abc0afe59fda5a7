/*
 * Stores a LabelDao_Impl and a u4.a_2. When invoked with an R2.i, it calls fetchLabelsRelation for
 * kind 0 or fetchCategoryRelation for any other kind, passing the dao, the stored u4.a_2 and the
 * argument.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;

public final class LabelFlowDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LabelDao_Impl dao;
    public final u4.a_2 context;

    public LabelFlowDaoCall(LabelDao_Impl labelDao_Impl, u4.a_2 databaseTransactionScope, int i) {
        this.$kind = i;
        this.dao = labelDao_Impl;
        this.context = databaseTransactionScope;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        // Throws ClassCastException if the argument is not an R2.i.
        R2.i continuation2 = (R2.i) obj;
        switch (i) {
            case 0:
                return LabelDao_Impl.fetchLabelsRelation(this.dao, this.context, continuation2);
            default:
                return LabelDao_Impl.fetchCategoryRelation(this.dao, this.context, continuation2);
        }
    }
}
