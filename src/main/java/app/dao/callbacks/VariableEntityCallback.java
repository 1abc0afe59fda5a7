/*
 * Binds a VariableDao_Impl and one VariableEntity to a Callback that writes inside the
 * DatabaseTransactionScope supplied to invoke. Kind 0 inserts, 1 updates, and any other kind
 * deletes. The chosen static helper's return value is passed back unchanged.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.VariableDao_Impl;
import ai.taldatec.app.data.local.entities.variable.VariableEntity;
import database.DatabaseTransactionScope;

public final class VariableEntityCallback implements functions.Callback {
    /**
     * Fixed at construction; it decides which of three helpers every call on this instance
     * reaches.
     */
    public final int kind;
    public final VariableDao_Impl dao;
    public final VariableEntity entity;

    public VariableEntityCallback(VariableDao_Impl variableDao_Impl, VariableEntity variableEntity, int kind) {
        this.kind = kind;
        this.dao = variableDao_Impl;
        this.entity = variableEntity;
    }

    @Override // functions.Callback
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // A wrong argument type fails this cast before the switch, whatever the kind.
        DatabaseTransactionScope database = (DatabaseTransactionScope) obj;
        switch (kind) {
            case 0:
                return VariableDao_Impl.insertVariable$lambda$0(this.dao, this.entity, database);
            case 1:
                return VariableDao_Impl.updateVariable$lambda$0(this.dao, this.entity, database);
            // Negative kinds and kinds of 2 or more all delete.
            default:
                return VariableDao_Impl.deleteVariable$lambda$0(this.dao, this.entity, database);
        }
    }
}
