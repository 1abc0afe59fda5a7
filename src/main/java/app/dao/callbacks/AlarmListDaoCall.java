/*
 * Holds an AlarmDao_Impl and a list. On invoke it passes both, with the u4.a_2 argument, to
 * insertAllAlarmsAction when $kind is 0 and to deleteAllAlarmsAction for any other value.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.AlarmDao_Impl;

import java.util.List;

public final class AlarmListDaoCall implements Y7.b_2 {
    public final int $kind;
    public final AlarmDao_Impl dao;
    /**
     * Stored by reference, so changes the caller makes to the list before invoke reach the DAO
     * call.
     */
    public final List values;

    public AlarmListDaoCall(AlarmDao_Impl alarmDao_Impl, List list, int i) {
        this.$kind = i;
        this.dao = alarmDao_Impl;
        this.values = list;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return AlarmDao_Impl.insertAllAlarmsAction(this.dao, this.values, databaseTransactionScope);
            default:
                return AlarmDao_Impl.deleteAllAlarmsAction(this.dao, this.values, databaseTransactionScope);
        }
    }
}
