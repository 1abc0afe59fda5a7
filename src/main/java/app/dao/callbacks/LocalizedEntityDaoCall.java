/*
 * Forwards a LocalizeDao_Impl and a LocalizedEntity, with the argument cast to u4.a_2, to
 * insertLocalizedEntity for kind 0, deleteLocalizedEntity for kind 1 and updateLocalizedEntity for
 * any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl;
import ai.taldatec.app.data.local.entities.localize.LocalizedEntity;

public final class LocalizedEntityDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LocalizeDao_Impl dao;
    public final LocalizedEntity localized;

    /**
     * Kind is last, and its codes differ from LocalizeEntityDaoCall, where 1 is update; check the
     * target class before choosing a code.
     */
    public LocalizedEntityDaoCall(LocalizeDao_Impl localizeDao_Impl, LocalizedEntity localizedEntity, int i) {
        this.$kind = i;
        this.dao = localizeDao_Impl;
        this.localized = localizedEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return LocalizeDao_Impl.insertLocalizedEntity(this.dao, this.localized, databaseTransactionScope);
            case 1:
                return LocalizeDao_Impl.deleteLocalizedEntity(this.dao, this.localized, databaseTransactionScope);
            default:
                return LocalizeDao_Impl.updateLocalizedEntity(this.dao, this.localized, databaseTransactionScope);
        }
    }
}
