/*
 * Passes a LocalizeDao_Impl and a list, with the u4.a_2 argument, to insertAllLocalizedEntities
 * for kind 0 or insertAllLocalizeEntities for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.LocalizeDao_Impl;

import java.util.List;

public final class LocalizeListDaoCall implements Y7.b_2 {
    public final int $kind;
    public final LocalizeDao_Impl dao;
    public final List values;

    public LocalizeListDaoCall(LocalizeDao_Impl localizeDao_Impl, List list, int i) {
        this.$kind = i;
        this.dao = localizeDao_Impl;
        this.values = list;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            // The two target names differ by a single letter, so only the kind value decides which
            // of the two calls runs.
            case 0:
                return LocalizeDao_Impl.insertAllLocalizedEntities(this.dao, this.values, databaseTransactionScope);
            default:
                return LocalizeDao_Impl.insertAllLocalizeEntities(this.dao, this.values, databaseTransactionScope);
        }
    }
}
