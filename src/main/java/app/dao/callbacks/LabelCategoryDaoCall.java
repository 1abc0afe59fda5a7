/*
 * Holds a LabelDao_Impl and a LabelCategoryEntity. On invoke it forwards them, with the argument
 * cast to u4.a_2, to deleteLabelCategoryEntity for kind 0, insertLabelCategoryEntity for kind 1
 * and updateLabelCategoryEntity for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;
import ai.taldatec.app.data.local.entities.label.LabelCategoryEntity;

public final class LabelCategoryDaoCall implements Y7.b_2 {
    public final LabelCategoryEntity category;
    public final int $kind;
    public final LabelDao_Impl dao;

    /**
     * Here 0 means delete, while LabelDaoCall uses 0 for insert and 1 for delete, so the same code
     * selects different actions in the two classes.
     */
    public LabelCategoryDaoCall(LabelDao_Impl labelDao_Impl, LabelCategoryEntity labelCategoryEntity, int i) {
        this.$kind = i;
        this.dao = labelDao_Impl;
        this.category = labelCategoryEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return LabelDao_Impl.deleteLabelCategoryEntity(this.dao, this.category, databaseTransactionScope);
            case 1:
                return LabelDao_Impl.insertLabelCategoryEntity(this.dao, this.category, databaseTransactionScope);
            default:
                return LabelDao_Impl.updateLabelCategoryEntity(this.dao, this.category, databaseTransactionScope);
        }
    }
}
