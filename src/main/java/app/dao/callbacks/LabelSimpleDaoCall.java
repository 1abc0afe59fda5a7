/*
 * Needs only a LabelDao_Impl. On invoke it calls queryAllLabels for kind 0 or
 * queryAllCategoryModels for any other kind, with the argument cast to u4.a_2; a wrong argument
 * type throws ClassCastException.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;

public final class LabelSimpleDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LabelDao_Impl dao;

    public LabelSimpleDaoCall(LabelDao_Impl labelDao_Impl, int i) {
        this.$kind = i;
        this.dao = labelDao_Impl;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                return LabelDao_Impl.queryAllLabels(this.dao, (u4.a_2) obj);
            default:
                return LabelDao_Impl.queryAllCategoryModels(this.dao, (u4.a_2) obj);
        }
    }
}
