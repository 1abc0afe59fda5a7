/*
 * Sends a LabelDao_Impl and a list, with the u4.a_2 argument, to insertLabelEntities for kind 0,
 * insertLabelCategoryEntities for kind 1 and deleteLabelEntities for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;

import java.util.List;

public final class LabelListDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LabelDao_Impl dao;
    /**
     * A raw List, so the compiler does not check its elements against whichever DAO method the
     * kind selects.
     */
    public final List values;

    public LabelListDaoCall(LabelDao_Impl labelDao_Impl, List list, int i) {
        this.$kind = i;
        this.dao = labelDao_Impl;
        this.values = list;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return LabelDao_Impl.insertLabelEntities(this.dao, this.values, databaseTransactionScope);
            case 1:
                return LabelDao_Impl.insertLabelCategoryEntities(this.dao, this.values, databaseTransactionScope);
            default:
                return LabelDao_Impl.deleteLabelEntities(this.dao, this.values, databaseTransactionScope);
        }
    }
}
