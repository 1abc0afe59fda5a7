/*
 * Lazy initializer that resolves, through the holder's application context and CacheEntryPoint,
 * the settings store when field is 0 and the user manager for any other field.
 */
package app.callbacks

import dagger.hilt.android.EntryPointAccessors

class ServiceLocatorLambda(private val callback: ExpandableActionCardViewHolder, private val field: Int) : () -> Any {

    override fun invoke(): Any {
        when (field) {
            0 -> {
                val applicationContext = callback.context.applicationContext
                return EntryPointAccessors.fromApplication(applicationContext, CacheEntryPoint::class.java)
                    .settingStore()
            }
            else -> {
                val applicationContext = callback.context.applicationContext
                return EntryPointAccessors.fromApplication(applicationContext, CacheEntryPoint::class.java)
                    .userManager()
            }
        }
    }
}
