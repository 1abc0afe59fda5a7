/*
 * A Hilt entry point on the singleton component that lets code outside injection, such as
 * ChannelPickerDialog, fetch the data repository and setting store.
 */
package app.ui.channel

import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.repository.DataRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun dataRepository(): DataRepository
    fun settingStore(): SettingStore
}
