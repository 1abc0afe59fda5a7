/*
 * Cancels any running vm.job, then refreshes mutableTitle. With a channel type it fills the list
 * for that type's id and stops. Without one it fills the unfiltered list and also updates
 * mutableRecipients when its size changed.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.channel.ChannelType

internal suspend fun reloadRecipientListsCoroutine(vm: RecipientListsViewModel, selectedChannelType: ChannelType?) {
    vm.job?.cancel()
    if (selectedChannelType != null) {
        vm.mutableTitle.value = vm.fillChannelTypes(selectedChannelType.id)
        return
    }
    val channelTypes = vm.fillChannelTypes(null)
    vm.mutableTitle.value = channelTypes
    val countData = vm.mutableRecipients
    val previous = countData.value
    if (previous == null || previous != channelTypes.size) {
        countData.value = channelTypes.size
    }
}
