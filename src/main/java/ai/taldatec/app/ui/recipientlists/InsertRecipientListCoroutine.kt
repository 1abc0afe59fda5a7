/*
 * Inserts a recipient and copies the repository's returned id onto it before publishing it to
 * mutableCatalogItems, so observers see the id; then refreshes mutableTitle.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal suspend fun insertRecipientListCoroutine(vm: RecipientListsViewModel, recipientList: Recipient) {
    recipientList.id = vm.dataRepository.insertRecipientList(recipientList)
    vm.mutableCatalogItems.value = recipientList
    vm.mutableTitle.value = vm.fillChannelTypes(vm.selectedChannelType.value?.id)
}
