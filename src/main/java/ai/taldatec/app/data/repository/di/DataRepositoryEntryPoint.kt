package ai.taldatec.app.data.repository.di

import ai.taldatec.app.data.repository.DataRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint interface for accessing DataRepository from non-DI classes.
 * 
 * Usage in Activity, Fragment, or other Android classes:
 * ```
 * val repository = EntryPointAccessors.fromActivity(
 *     activity,
 *     DataRepositoryEntryPoint::class.java
 * ).dataRepository()
 * 
 * // In Fragment:
 * val repository = EntryPointAccessors.fromFragment(
 *     fragment,
 *     DataRepositoryEntryPoint::class.java
 * ).dataRepository()
 * ```
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface DataRepositoryEntryPoint {
    fun dataRepository(): DataRepository
}
