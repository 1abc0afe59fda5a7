/*
 * Holds an app config entity with its DAO. When invoked with a transaction scope, it runs the
 * insert, update or delete helper of AppConfigDao_Impl for that entity and returns whatever the
 * helper returns.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AppConfigDao_Impl;
import ai.taldatec.app.data.local.entities.app.AppConfigEntity;

import database.DatabaseTransactionScope;

public final class AppConfigEntityOpCall implements functions.Callback {
    /**
     * 0 inserts, 1 updates, and every other value deletes, so any unexpected kind value results in
     * a delete of the stored entity.
     */
    public final int kind;
    public final AppConfigDao_Impl configDao;
    public final AppConfigEntity configEntity;

    public AppConfigEntityOpCall(AppConfigDao_Impl configDao, AppConfigEntity configEntity, int kind) {
        this.kind = kind;
        this.configDao = configDao;
        this.configEntity = configEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AppConfigDao_Impl configDao = this.configDao;
                AppConfigEntity configEntity = this.configEntity;
                // The scope cast throws ClassCastException if invoke is handed anything other than
                // a DatabaseTransactionScope.
                return AppConfigDao_Impl.insertWithConnection(configDao, configEntity, (DatabaseTransactionScope) obj);
            }
            case 1: {
                AppConfigDao_Impl configDao = this.configDao;
                AppConfigEntity configEntity = this.configEntity;
                return AppConfigDao_Impl.updateWithConnection(configDao, configEntity, (DatabaseTransactionScope) obj);
            }
            default: {
                AppConfigDao_Impl configDao = this.configDao;
                AppConfigEntity configEntity = this.configEntity;
                return AppConfigDao_Impl.deleteWithConnection(configDao, configEntity, (DatabaseTransactionScope) obj);
            }
        }
    }
}
