/*
 * Pairs a ChannelTypeDao_Impl with one ChannelTypeEntity and exposes the write as a Callback whose
 * argument must be a DatabaseTransactionScope. Kind 0 updates, 1 inserts, and all other values
 * delete. Whatever the static helper returns is handed back to the caller.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ChannelTypeDao_Impl;
import ai.taldatec.app.data.local.entities.channel.ChannelTypeEntity;
import database.DatabaseTransactionScope;

public final class ChannelTypeCallback implements functions.Callback {
    /**
     * Fixed at construction; it picks one of three helpers on every call.
     */
    public final int kind;
    public final ChannelTypeDao_Impl dao;
    public final ChannelTypeEntity entity;

    public ChannelTypeCallback(ChannelTypeDao_Impl channelTypeDao_Impl, ChannelTypeEntity channelTypeEntity, int kind) {
        this.kind = kind;
        this.dao = channelTypeDao_Impl;
        this.entity = channelTypeEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // ClassCastException here if invoke receives anything other than a scope.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return ChannelTypeDao_Impl.updateChannelType$lambda$0(this.dao, this.entity, database);
            case 1:
                return ChannelTypeDao_Impl.insertChannelType$lambda$0(this.dao, this.entity, database);
            // Negative kinds and kinds of 2 or more all take this delete path.
            default:
                return ChannelTypeDao_Impl.deleteChannelType$lambda$0(this.dao, this.entity, database);
        }
    }
}
