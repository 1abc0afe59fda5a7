package renritia

import adsetup.AdSettings
import adunits.RewardedAdManager
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.store.AdsStore
import ai.taldatec.app.data.cache.store.ConfigStore
import ai.taldatec.app.data.cache.store.SubscriptionStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RewardedPreviewGatewayTest {

    private lateinit var gateway: RewardedPreviewGateway

    private val bucket = CacheEntry("session-1", "bucket", "7", "feature_buckets", 120000L)

    @Before
    fun create() {
        val context = RuntimeEnvironment.getApplication()
        val settings = AdSettings(AdsStore(context), ConfigStore(context), SubscriptionManager(context, SubscriptionStore(context)), RewardedAdManager())
        gateway = RewardedPreviewGateway(settings)
    }

    @Test
    fun noRewardedAdIsOfferedAndAFreeUserIsNotPremium() {
        assertFalse(gateway.adConfig.rewardedEnabled())
        assertFalse(gateway.adConfig.isPremium())
    }

    @Test
    fun trackingABucketOpensNoPreviewWithoutAnEarnedOne() {
        gateway.store("feature_buckets", bucket)
        assertFalse(gateway.hasPreview("feature_buckets", bucket))
        assertFalse(gateway.hasPreview("feature_buckets", null))
    }

    @Test
    fun anEarnedPreviewCoversItsSessionAndScopeOnly() {
        gateway.put("feature_buckets", bucket)
        assertTrue(gateway.hasPreview("feature_buckets", bucket))
        assertFalse(gateway.hasPreview("feature_buckets", bucket.copy(scopeId = "8")))
        assertFalse(gateway.hasPreview("feature_buckets", bucket.copy(sessionId = "session-2")))
        assertFalse(gateway.hasPreview("feature_labels", bucket))
        assertFalse(gateway.hasPreview("feature_buckets", null))
    }

    @Test
    fun aPreviewEndsWithItsLength() {
        gateway.put("feature_import_file", CacheEntry("session-1", null, null, "feature_import_file", 0L))
        assertFalse(gateway.hasPreview("feature_import_file", CacheEntry("session-1", null, null, "feature_import_file", 0L)))
    }
}
