package ai.taldatec.app.data.cache

import ai.taldatec.app.data.cache.di.StoreModule
import ai.taldatec.app.data.cache.store.PersistentStore
import ai.taldatec.app.data.cache.store.SettingStore
import app.country.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun settingWrittenIsReadBackByANewStore() {
        StoreModule().provideSettingStore(context).apply {
            maximumDelayInSeconds = 300L
            speedMultiplier = 1.5f
            messageSeparator = " | "
            userCountry = Country("Germany", "Deutschland", "DE", "+49")
        }

        val reread = SettingStore(context)

        assertEquals(300L, reread.maximumDelayInSeconds)
        assertEquals(1.5f, reread.speedMultiplier)
        assertEquals(" | ", reread.messageSeparator)
        assertEquals(Country("Germany", "Deutschland", "DE", "+49"), reread.userCountry)
    }

    @Test
    fun settingsManagerMovesTheOldSettingsToThePersistentStoreOnce() {
        val module = StoreModule()
        val settingStore = module.provideSettingStore(context).apply {
            keyguardPassword = "1234"
            sysMonitorNeedsSetup = false
        }
        val persistentStore = module.providePersistentStore(context)

        val manager = module.provideSettingsManager(context, settingStore, persistentStore)
        settingStore.keyguardPassword = "9999"
        module.provideSettingsManager(context, settingStore, PersistentStore(context))

        assertEquals("1234", manager.getKeyguardPassword())
        assertEquals("1234", PersistentStore(context).keyguardPassword)
        assertFalse(manager.getSysMonitorNeedsSetup())
        assertEquals(2, PersistentStore(context).storeVersion)
    }
}
