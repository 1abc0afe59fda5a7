/*
 * Saves the edited recipient through dataRepository, publishes it to mutablePreview, then
 * refreshes mutableTitle for the selected channel type's id.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal suspend fun updateRecipientListCoroutine(vm: RecipientListsViewModel, recipientList: Recipient) {
    vm.dataRepository.updateRecipientList(recipientList)
    vm.mutablePreview.value = recipientList
    vm.mutableTitle.value = vm.fillChannelTypes(vm.selectedChannelType.value?.id)
}
