package ai.taldatec.app.features.billing.data.local

import ai.taldatec.app.features.billing.data.local.database.di.BillingDatabaseModule
import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSourceImpl
import ai.taldatec.app.features.billing.data.local.entities.PurchaseContextEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingLocalDataSourceTest {

    @Test
    fun acknowledgingAPurchaseKeepsItsOtherFlags() = runBlocking {
        val database = BillingDatabaseModule.provideBillingDatabase(RuntimeEnvironment.getApplication())
        try {
            val dataSource = BillingLocalDataSourceImpl(BillingDatabaseModule.providePurchaseContextDao(database))
            dataSource.insert(PurchaseContextEntity("token-1", "pro", null, null, null, null))

            dataSource.markAcknowledged("token-1")

            val stored = dataSource.getByToken("token-1")!!
            assertTrue(stored.acknowledged)
            assertFalse(stored.verified)
        } finally {
            database.close()
        }
    }
}
