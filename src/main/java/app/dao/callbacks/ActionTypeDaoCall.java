/*
 * Wraps an ActionTypeDao_Impl and an ActionTypeEntity in a Y7.b_2 whose invoke passes both, plus
 * the u4.a_2 it receives, to one of three static ActionTypeDao_Impl methods picked by the $kind
 * fixed at construction.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ActionTypeDao_Impl;
import ai.taldatec.app.data.local.entities.action.ActionTypeEntity;

public final class ActionTypeDaoCall implements Y7.b_2 {
    /**
     * Set once in the constructor and never range-checked, so any unexpected code runs the update
     * branch.
     */
    public final int $kind;
    public final ActionTypeDao_Impl dao;
    public final ActionTypeEntity actionType;

    public ActionTypeDaoCall(ActionTypeDao_Impl actionTypeDao_Impl, ActionTypeEntity actionTypeEntity, int i) {
        this.$kind = i;
        this.dao = actionTypeDao_Impl;
        this.actionType = actionTypeEntity;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        int i = this.$kind;
        // The cast throws ClassCastException if invoke gets anything other than a u4.a_2.
        u4.a_2 databaseTransactionScope = (u4.a_2) obj;
        switch (i) {
            case 0:
                return ActionTypeDao_Impl.deleteOnConnection(this.dao, this.actionType, databaseTransactionScope);
            case 1:
                return ActionTypeDao_Impl.insertOnConnection(this.dao, this.actionType, databaseTransactionScope);
            default:
                return ActionTypeDao_Impl.updateOnConnection(this.dao, this.actionType, databaseTransactionScope);
        }
    }
}
