/*
 * Publishes the catalog's channelTypes into mutableError after catalogRepository.get() returns.
 */
package ai.taldatec.app.ui.recipientlists

internal suspend fun loadChannelTypesCoroutine(vm: RecipientListsViewModel) {
    vm.mutableError.value = vm.catalogRepository.get().channelTypes
}
