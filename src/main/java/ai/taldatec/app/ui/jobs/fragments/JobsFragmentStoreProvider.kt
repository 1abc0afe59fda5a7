/*
 * Reads the lazy owner on each call: cases 0, 2, 4 and 6 return its ViewModelStore, and the rest
 * return its default creation extras, or CreationExtras.Empty when it has no default factory.
 */
package ai.taldatec.app.ui.jobs.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class JobsFragmentStoreProvider(private val owner: Lazy<*>, private val caseId: Int) : Lambda<Any?>(0),
    () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0, 2, 4, 6 -> (owner.value as ViewModelStoreOwner).viewModelStore
        else -> ((owner.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
