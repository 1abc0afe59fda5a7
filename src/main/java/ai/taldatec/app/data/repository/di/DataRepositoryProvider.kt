package ai.taldatec.app.data.repository.di

import ai.taldatec.app.data.repository.DataRepository
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.EntryPointAccessors

/**
 * Helper functions for easily accessing DataRepository from any component
 * that can provide a Context, Activity, or Fragment.
 */
object DataRepositoryProvider {
    
    /**
     * Access DataRepository from a Fragment.
     */
    fun Fragment.dataRepository(): DataRepository {
        val entryPoint = EntryPointAccessors.fromFragment(
            this,
            DataRepositoryEntryPoint::class.java
        )
        return entryPoint.dataRepository()
    }
    
    /**
     * Access DataRepository from an Activity.
     */
    fun Activity.dataRepository(): DataRepository {
        // An Activity is also a Context. Kotlin picks the more specific Activity extension when
        // the receiver is an Activity.
        val entryPoint = EntryPointAccessors.fromActivity(
            this,
            DataRepositoryEntryPoint::class.java
        )
        return entryPoint.dataRepository()
    }
    
    /**
     * Access DataRepository from any Context (resolved through its application context).
     */
    fun Context.dataRepository(): DataRepository {
        // Resolving through applicationContext lets any Context, including a Service, reach the
        // application-level component.
        val entryPoint = EntryPointAccessors.fromApplication(
            this.applicationContext,
            DataRepositoryEntryPoint::class.java
        )
        return entryPoint.dataRepository()
    }
}
