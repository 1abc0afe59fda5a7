/*
 * Hilt entry point that gives non-injected code the singleton-scoped PremiumGate.
 */
package app.ui.selection

import app.premium.PremiumGate
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PremiumEntryPoint {
    fun premiumAccessManager(): PremiumGate
}
