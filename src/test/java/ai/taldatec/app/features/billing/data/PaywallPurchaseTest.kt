package ai.taldatec.app.features.billing.data

import ai.taldatec.app.data.cache.di.StoreModule
import ai.taldatec.app.data.cache.manager.SubscriptionManager
import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.local.database.di.DatabaseModule
import ai.taldatec.app.data.local.datasource.LocalDataSourceImpl_Factory
import ai.taldatec.app.data.remote.api.di.ApiModule
import ai.taldatec.app.data.remote.datasource.RemoteDataSourceImpl_Factory
import ai.taldatec.app.data.remote.models.account.User
import ai.taldatec.app.data.remote.repository.RemoteRepository
import ai.taldatec.app.data.remote.repository.RemoteRepositoryImpl_Factory
import ai.taldatec.app.data.remote.utils.ApiResult
import ai.taldatec.app.features.billing.data.local.database.BillingDatabase
import ai.taldatec.app.features.billing.data.local.database.di.BillingDatabaseModule
import ai.taldatec.app.features.billing.data.local.datasource.BillingLocalDataSourceImpl
import ai.taldatec.app.features.billing.model.IAPInfo
import ai.taldatec.app.features.billing.model.IAPOption
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.premium.PremiumGate
import app.ui.errors.ApiErrorResult
import app.ui.errors.ApiSuccessResult
import application.ApplicationModule
import billing.BillingModule
import billing.StandInBillingClient
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.EntryPointAccessors
import di.PremiumAccessEntryPoint
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchase.PurchaseEvent
import purchase.PurchaseSource

/**
 * The paywall's purchases, as its di modules put them together (BillingModule, BillingManager,
 * BillingRepositoryImpl over RemoteRepositoryImpl), against the server stand-in (stubs/server.py)
 * and, where Play can't be reached, the billing stand-in; the gate is the app's own PremiumGate.
 */
@RunWith(RobolectricTestRunner::class)
class PaywallPurchaseTest {

    private lateinit var server: Process
    private lateinit var baseUrl: String
    private lateinit var context: Context
    private lateinit var gate: PremiumGate
    private lateinit var userManager: UserManager
    private lateinit var subscriptionManager: SubscriptionManager
    private lateinit var repository: RemoteRepository
    private lateinit var listener: BillingUpdateListener
    private lateinit var client: StandInBillingClient
    private lateinit var helper: BillingClientHelper
    private val closeAfter = mutableListOf<() -> Unit>()

    @Before
    fun start() {
        server = ProcessBuilder("python3", File("stubs/server.py").absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()
        baseUrl = server.inputStream.bufferedReader().readLine().removePrefix("listening on ")
        context = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f2b9c0d41e3a7b8")
        WorkManager.initialize(context, Configuration.Builder().build())
        gate = EntryPointAccessors.fromApplication(context, PremiumAccessEntryPoint::class.java).premiumAccessManager()
        subscriptionManager = gate.entitlementStore.subscriptionManager
        val stores = StoreModule()
        userManager = stores.provideUserManager(context, stores.provideUserStore(context), stores.provideAuthStore(context))
        repository = remoteRepository(baseUrl)
        listener = BillingUpdateListener()
        // No Play Store here, so the module hands out the stand-in.
        client = BillingModule.provideBillingClient(context, listener, baseUrl) as StandInBillingClient
        helper = BillingClientHelper(client, userManager)
    }

    @After
    fun stop() {
        closeAfter.forEach { it() }
        WorkManagerImpl.setDelegate(null)
        server.destroy()
        server.waitFor()
    }

    private fun remoteRepository(url: String): RemoteRepository {
        val stores = StoreModule()
        val settingStore = stores.provideSettingStore(context)
        val persistentStore = stores.providePersistentStore(context)
        val api = ApiModule()
        val okHttp = api.providesOkHttpClient(
            api.providesHttpLoggingInterceptor(),
            api.providesAuthorizationHeaderInterceptor(context, userManager, settingStore, persistentStore)
        )
        val databases = DatabaseModule()
        val main = databases.provideAppDatabase(context)
        val backup = databases.provideBackupDatabase(context)
        closeAfter += { main.close(); backup.close() }
        val app = ApplicationModule()
        return RemoteRepositoryImpl_Factory.newInstance(
            context,
            RemoteDataSourceImpl_Factory.newInstance(api.provideApiService(api.provideRetrofit(url, okHttp))),
            LocalDataSourceImpl_Factory.newInstance(main, backup),
            userManager,
            stores.provideConfigStore(context),
            settingStore,
            stores.provideVariableStore(context),
            persistentStore,
            subscriptionManager,
            app.provideDriveBackupManager(
                context, main, app.provideAccountPickerHelper(context), app.provideBackupWorkScheduler(context), settingStore
            )
        )
    }

    private fun billingManager(remote: RemoteRepository): BillingManager {
        val database: BillingDatabase = BillingDatabaseModule.provideBillingDatabase(context)
        closeAfter += { database.close() }
        val local = BillingLocalDataSourceImpl(BillingDatabaseModule.providePurchaseContextDao(database))
        return BillingManager(helper, listener, local, remote, userManager, gate.analytics)
    }

    /** Buys the option, lets the stand-in hand its purchase over, and waits for the server's answer. */
    private fun buy(manager: BillingManager, iap: BillingRepositoryImpl, option: IAPOption): PurchaseEvent = runBlocking {
        iap.purchase(Robolectric.buildActivity(Activity::class.java).setup().get(), option)
        shadowOf(Looper.getMainLooper()).idle()
        withTimeout(20_000) {
            manager.purchaseState.first { it?.result is ApiErrorResult || it?.result is ApiSuccessResult }!!
        }
    }

    private fun ownedPurchases(): List<Purchase> {
        val found = CompletableDeferred<List<Purchase>>()
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()) { _, list ->
            found.complete(list)
        }
        return runBlocking { found.await() }
    }

    private fun signUp() = runBlocking {
        assertTrue(repository.register("ada@example.org", "analytical-engine", "Ada", "Lovelace") is ApiResult.Success)
    }

    private fun paywall(iap: BillingRepositoryImpl, promo: ai.taldatec.app.data.remote.models.iap.PromoCode? = null): IAPInfo =
        runBlocking { (iap.getBillingIAPInfo(promo, null) as ApiResult.Success).data!! }

    @Test
    fun thePaywallListsThePlansAndOptionsThatTheServerNames() {
        signUp()
        val iap = BillingRepositoryImpl(helper, billingManager(repository), repository)

        val info = paywall(iap)

        assertEquals("Go premium", info.info?.title)
        val byPlan = info.options.associateBy { it.basePlanId ?: it.productId }
        assertEquals(setOf("monthly", "yearly", "premium_lifetime_offer"), byPlan.keys)
        assertEquals("4.99 EUR", byPlan.getValue("monthly").formattedPrice)
        // the yearly plan carries the server's intro offer: a free week before its price
        val yearly = byPlan.getValue("yearly")
        assertEquals("yearly-intro", yearly.offerId)
        assertTrue(yearly.isTrial)
        assertEquals(7, yearly.trialDays)
        assertEquals(true, yearly.mostPopular)
        // the lifetime product is offered at the server's offer product's price
        val lifetime = byPlan.getValue("premium_lifetime_offer")
        assertEquals("69.99 EUR", lifetime.formattedPrice)
        assertEquals("99.99 EUR", lifetime.originalFormattedPrice)
        assertEquals(30, lifetime.discountPercent)
    }

    @Test
    fun aPurchaseEndsUnpaidAndTheUserStaysFreeBehindTheGate() {
        signUp()
        val manager = billingManager(repository)
        val iap = BillingRepositoryImpl(helper, manager, repository)
        val yearly = paywall(iap).options.first { it.basePlanId == "yearly" }

        val event = buy(manager, iap, yearly)

        assertEquals(PurchaseSource.Update, event.outcome)
        assertEquals("The purchase could not be verified.", (event.result as ApiErrorResult).message)
        assertEquals(Purchase.PurchaseState.PENDING, ownedPurchases().single().purchaseState)
        assertTrue(client.acknowledgedTokens().isEmpty())
        assertFalse(subscriptionManager.getUserStatus()?.isPremium == true)
        assertFalse(gate.isUnlocked("telegram_automation"))
        // a gated feature shows the paywall and does not run
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        var ran = false
        gate.gateFeature("telegram_automation", screen) { ran = true }
        assertFalse(ran)
        assertEquals("ai.taldatec.app.ui.premium.PremiumActivity", shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyThePaidAnswerOfTheTestsOwnCallIsAcknowledgedAndOpensTheGateOnceTheServerVerifiesIt() {
        // A verifying server of the test's own: like the real one, it asks the billing service
        // whether the token is paid.
        val verifier = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        val verified = mutableListOf<String>()
        verifier.createContext("/api/iap/verify-purchase") { exchange ->
            val token = JSONObject(exchange.requestBody.readBytes().decodeToString()).getString("purchase_token")
            val paid = ownedPurchases().any { it.purchaseToken == token && it.purchaseState == Purchase.PurchaseState.PURCHASED }
            val body = if (paid) {
                verified += token
                """{"success":true,"data":{"user_status":{"is_premium":true,"user_entitlements":["telegram_automation"],"entitlements":[]}}}"""
            } else {
                """{"success":false,"message":"The purchase could not be verified.","code":"purchase_not_verified"}"""
            }.toByteArray()
            exchange.sendResponseHeaders(if (paid) 200 else 402, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        verifier.start()
        closeAfter += { verifier.stop(0) }
        userManager.setUser(User(id = 7, email = "ada@example.org", isGuest = false, verificationRequired = false))
        userManager.setToken("token-of-the-test")
        val remote = remoteRepository("http://localhost:${verifier.address.port}/")
        val manager = billingManager(remote)
        val iap = BillingRepositoryImpl(helper, manager, remote)
        val details = runBlocking { helper.queryProductDetails(listOf("premium_subscription"), "subscription") }.single()
        val offer = details.subscriptionOfferDetails!!.first { it.basePlanId == "yearly" && it.offerId == null }
        val yearly = IAPOption(
            productId = details.productId, name = "Yearly", description = null, basePlanId = "yearly",
            formattedPrice = offer.pricingPhases.pricingPhaseList[0].formattedPrice, offerToken = offer.offerToken,
            productDetails = details
        )

        assertTrue(buy(manager, iap, yearly).result is ApiErrorResult)
        assertFalse(gate.isUnlocked("telegram_automation"))
        manager.clearPurchaseState(PurchaseSource.Update)

        client.answerPaid(true)
        val event = buy(manager, iap, yearly)

        assertTrue(event.result is ApiSuccessResult)
        val paid = ownedPurchases().single { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        assertEquals(listOf(paid.purchaseToken), verified)
        assertEquals(listOf(paid.purchaseToken), client.acknowledgedTokens())
        assertTrue(gate.isUnlocked("telegram_automation"))
        var ran = false
        gate.gateFeature("telegram_automation", Robolectric.buildActivity(Activity::class.java).setup().get()) { ran = true }
        assertTrue(ran)
    }

    @Test
    fun aWrongPromoCodeIsRefusedAndTheServersCodeIsValidatedAndAppliedAsTheServerAnswers() = runBlocking {
        signUp()
        val iap = BillingRepositoryImpl(helper, billingManager(repository), repository)

        val wrong = repository.iapValidatePromo("NOT-A-CODE") as ApiResult.ApiError
        assertEquals(422, wrong.httpCode)
        assertEquals("invalid_promo_code", wrong.apiCode)

        val code = (repository.iapValidatePromo("welcome20") as ApiResult.Success).data
        assertNotNull(code)
        assertEquals("WELCOME20", code!!.code)
        // the code's offer takes the place of the intro offer on the yearly plan
        val yearly = paywall(iap, code).options.first { it.basePlanId == "yearly" }
        assertEquals("yearly-promo", yearly.offerId)
        assertEquals("WELCOME20", yearly.promoCode)
        assertEquals("31.99 EUR", yearly.formattedPrice)
        assertEquals(20, yearly.discountPercent)
        // a discount code applies at purchase: the server redeems nothing on its own
        val redeemed = repository.iapRedeemPromo("WELCOME20") as ApiResult.ApiError
        assertEquals("promo_not_redeemable", redeemed.apiCode)
        assertFalse(subscriptionManager.getUserStatus()?.isPremium == true)
    }
}
