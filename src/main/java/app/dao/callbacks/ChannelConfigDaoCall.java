/*
 * Holds a JobDao_Impl and a ChannelConfigEntity. On invoke it forwards them, with the u4.a_2
 * argument, to runDeleteChannelConfig for kind 0, runUpdateChannelConfig for kind 1 and
 * runInsertChannelConfig for any other kind.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.JobDao_Impl;
import ai.taldatec.app.data.local.entities.channel.ChannelConfigEntity;

public final class ChannelConfigDaoCall implements Y7.b_2 {
    public final int $kind;
    public final JobDao_Impl dao;
    public final ChannelConfigEntity config;

    /**
     * Kind 0 means delete here, while JobConfigDaoCall uses 0 for insert, so check each class's
     * codes before reusing one.
     */
    public ChannelConfigDaoCall(JobDao_Impl jobDao_Impl, ChannelConfigEntity channelConfigEntity, int i) {
        this.$kind = i;
        this.dao = jobDao_Impl;
        this.config = channelConfigEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return JobDao_Impl.runDeleteChannelConfig(this.dao, this.config, databaseTransactionScope);
            case 1:
                return JobDao_Impl.runUpdateChannelConfig(this.dao, this.config, databaseTransactionScope);
            default:
                return JobDao_Impl.runInsertChannelConfig(this.dao, this.config, databaseTransactionScope);
        }
    }
}
