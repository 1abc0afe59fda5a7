/*
 * Fills the main database with the fixed reference rows that DataSeeder supplies: block types,
 * action types, channel types and recipient groups. DatabaseSeeder is built by hand with a Context
 * rather than injected, so it pulls the @MainDatabase instance through a Hilt entry point when
 * insertData runs. Each seed object is turned into its Room entity and inserted one at a time on
 * the IO dispatcher, in a fixed order.
 */
package ai.taldatec.app.data.local.database.di

import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import ai.taldatec.app.data.mutators.CoreObjectMutatorExt
import ai.taldatec.core.seed.data.DataSeeder
import android.content.Context
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseSeeder(
    private val taldaTecApp: Context
) {

    /**
     * Must be called only after the Hilt application component exists. The entry point is resolved
     * from the application of the given context.
     */
    suspend fun insertData() {
        val entryPoint = EntryPointAccessors.fromApplication(
            taldaTecApp,
            DatabaseSeederEntryPoint::class.java
        )
        val database = entryPoint.database()

        // The four groups run one after another on the IO dispatcher, not in a single transaction.
        // If one insert throws, rows already written stay in place, and what a repeat call does
        // with existing rows depends on each DAO's insert conflict handling.
        withContext(Dispatchers.IO) {
            insertBlockTypes(database)
            insertActionTypes(database)
            insertChannelTypes(database)
            insertRecipientGroups(database)
        }
    }

    /**
     * Maps each core seed object to its local entity and inserts the results individually. An
     * empty seed list inserts nothing.
     */
    private suspend fun insertActionTypes(database: AppDatabase) {
        DataSeeder
            .getActionTypes()
            .map { CoreObjectMutatorExt.getAsLocalEntity(it) }
            .forEach { database.actionTypeDao().insert(it) }
    }

    private suspend fun insertBlockTypes(database: AppDatabase) {
        DataSeeder
            .getBlockTypes()
            .map { CoreObjectMutatorExt.getAsLocalEntity(it) }
            .forEach { database.blockTypeDao().insert(it) }
    }

    private suspend fun insertChannelTypes(database: AppDatabase) {
        DataSeeder
            .getChannelTypes()
            .map { CoreObjectMutatorExt.getAsLocalEntity(it) }
            .forEach { database.channelTypeDao().insert(it) }
    }

    private suspend fun insertRecipientGroups(database: AppDatabase) {
        DataSeeder
            .getRecipientGroups()
            .map { CoreObjectMutatorExt.getAsLocalEntity(it) }
            .forEach { database.recipientGroupDao().insert(it) }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DatabaseSeederEntryPoint {
        @MainDatabase
        fun database(): AppDatabase
    }
}
