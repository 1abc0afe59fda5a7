/*
 * Forwards a LocalizeDao_Impl and a LocalizeEntity, with the invoke argument cast to u4.a_2, to
 * insertLocalizeEntity for kind 0, updateLocalizeEntity for kind 1 and deleteLocalizeEntity for
 * any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl;
import ai.taldatec.app.data.local.entities.localize.LocalizeEntity;

public final class LocalizeEntityDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LocalizeDao_Impl dao;
    public final LocalizeEntity localize;

    /**
     * Here 1 means update and other codes delete, whereas LocalizedEntityDaoCall uses 1 for delete
     * and its fallback for update.
     */
    public LocalizeEntityDaoCall(LocalizeDao_Impl localizeDao_Impl, LocalizeEntity localizeEntity, int i) {
        this.$kind = i;
        this.dao = localizeDao_Impl;
        this.localize = localizeEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return LocalizeDao_Impl.insertLocalizeEntity(this.dao, this.localize, databaseTransactionScope);
            case 1:
                return LocalizeDao_Impl.updateLocalizeEntity(this.dao, this.localize, databaseTransactionScope);
            default:
                return LocalizeDao_Impl.deleteLocalizeEntity(this.dao, this.localize, databaseTransactionScope);
        }
    }
}
