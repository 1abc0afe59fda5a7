/*
 * Deletes the given recipients through dataRepository, refreshes mutableTitle for the selected
 * channel type's id, then posts the deleted list to mutableSendStatus.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal suspend fun deleteRecipientListsCoroutine(vm: RecipientListsViewModel, recipientList: List<Recipient>) {
    vm.dataRepository.deleteRecipientLists(recipientList)
    vm.mutableTitle.value = vm.fillChannelTypes(vm.selectedChannelType.value?.id)
    vm.mutableSendStatus.value = recipientList
}
