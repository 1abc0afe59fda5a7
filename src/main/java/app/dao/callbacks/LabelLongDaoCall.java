/*
 * Holds a long id and a LabelDao_Impl. On invoke it passes them, with the u4.a_2 argument, to
 * queryLabelsByCategoryId for kind 0 or queryCategoryModelById for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LabelDao_Impl;

public final class LabelLongDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LabelDao_Impl dao;
    public final long id;

    /**
     * Parameters run (id, dao, kind), while the static targets take (id, dao, u4.a_2).
     */
    public LabelLongDaoCall(long id, LabelDao_Impl dao, int i) {
        this.$kind = i;
        this.id = id;
        this.dao = dao;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                LabelDao_Impl dao = this.dao;
                return LabelDao_Impl.queryLabelsByCategoryId(this.id, dao, (u4.a_2) obj);
            default:
                LabelDao_Impl dao2 = this.dao;
                return LabelDao_Impl.queryCategoryModelById(this.id, dao2, (u4.a_2) obj);
        }
    }
}
