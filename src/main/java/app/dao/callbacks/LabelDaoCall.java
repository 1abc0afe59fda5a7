/*
 * Forwards a LabelDao_Impl and a LabelEntity, with the u4.a_2 argument, to insertLabelEntity for
 * kind 0, deleteLabelEntity for kind 1 and updateLabelEntity for every other value.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;
import ai.taldatec.app.data.local.entities.label.LabelEntity;

public final class LabelDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LabelDao_Impl dao;
    public final LabelEntity label;

    public LabelDaoCall(LabelDao_Impl labelDao_Impl, LabelEntity labelEntity, int i) {
        this.$kind = i;
        this.dao = labelDao_Impl;
        this.label = labelEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return LabelDao_Impl.insertLabelEntity(this.dao, this.label, databaseTransactionScope);
            case 1:
                return LabelDao_Impl.deleteLabelEntity(this.dao, this.label, databaseTransactionScope);
            // Any code other than 0 or 1, negatives included, lands on update; no value is
            // rejected.
            default:
                return LabelDao_Impl.updateLabelEntity(this.dao, this.label, databaseTransactionScope);
        }
    }
}
