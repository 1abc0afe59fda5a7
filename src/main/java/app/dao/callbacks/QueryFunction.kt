/*
 * Binds a string argument to one of six operations picked by caseIndex and runs it when invoke
 * gets its input. Cases 0, 1, 2, 4 and any other index pass the argument and a
 * DatabaseTransactionScope input to a DAO; case 3 expects a string input instead.
 */
package app.dao.callbacks

import ai.taldatec.app.data.local.dao.ExecutionDao_Impl
import ai.taldatec.app.data.local.dao.PowerToolSessionTokenDao_Impl
import ai.taldatec.app.data.local.dao.VariableDao_Impl
import ai.taldatec.app.features.billing.data.local.dao.PurchaseContextDao_Impl
import com.google.android.gms.internal.ads.a_2
import functions.Callback
import sqlite.DatabaseTransactionScope
import text.StringsKt

class QueryFunction(val argument: String, val caseIndex: Int) : Callback {
    override fun invoke(input: Any?): Any? {
        // An input of the wrong type throws ClassCastException at the cast.
        return when (caseIndex) {
            0 -> ExecutionDao_Impl.getByIdOn(argument, input as DatabaseTransactionScope)
            1 -> PowerToolSessionTokenDao_Impl.runDeleteBySessionId(argument, input as DatabaseTransactionScope)
            2 -> VariableDao_Impl.queryByName(argument, input as DatabaseTransactionScope)
            // For a blank input, the argument is returned only if it is longer, else the input; a
            // non-blank input goes to a_2.i with the argument.
            3 -> { input as String; if (StringsKt.isBlank(input)) { if (input.length < argument.length) argument else input } else a_2.i(argument, input) }
            4 -> PurchaseContextDao_Impl.executeByKey(argument, input as DatabaseTransactionScope)
            else -> PurchaseContextDao_Impl.queryByKey(argument, input as DatabaseTransactionScope)
        }
    }
}
