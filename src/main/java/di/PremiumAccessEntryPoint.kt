/*
 * Lets code outside injection fetch the PremiumGate from the singleton Hilt component.
 */
package di

import app.premium.PremiumGate
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface PremiumAccessEntryPoint {
    fun premiumAccessManager(): PremiumGate
}
