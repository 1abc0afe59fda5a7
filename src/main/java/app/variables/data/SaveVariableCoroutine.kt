/*
 * Saves a variable's new string value through the data repository, stored under the variable's
 * key.
 */
package app.variables.data

import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.app.data.repository.di.DataRepositoryProvider
import ai.taldatec.app.module.variables.model.Variable
import android.content.Context

class SaveVariableCoroutine(private val context: Context, private val variable: Variable, private val value: String) {

    suspend fun save(){
        // The repository is fetched from the context on each call rather than kept.
        val db: DataRepository = with(DataRepositoryProvider) { context.dataRepository() }
        db.insertOrUpdateVariable(variable.key, value)
    }
}
