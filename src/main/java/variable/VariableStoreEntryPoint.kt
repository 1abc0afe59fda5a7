package variable

import ai.taldatec.app.data.cache.store.VariableStore
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** The variable values kept in the app's preferences, for views that are not injected. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface VariableStoreEntryPoint {
    fun variableStore(): VariableStore
}
