package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.recipient.Recipient

internal suspend fun updateRecipientListCoroutine(vm: RecipientListsViewModel, recipientList: Recipient) {
    // Persists first, so the title is rebuilt after the update.
    vm.dataRepository.updateRecipientList(recipientList)
    vm.mutablePreview.l(recipientList)
    vm.mutableTitle.i(vm.fillChannelTypes(vm.selectedChannelType.d()?.id))
}
