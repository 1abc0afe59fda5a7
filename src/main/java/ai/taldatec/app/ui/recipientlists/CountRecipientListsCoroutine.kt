/*
 * Publishes into mutableRecipients how many entries fillChannelTypes(null) returns, writing only
 * when that count differs from the current value.
 */
package ai.taldatec.app.ui.recipientlists

internal suspend fun countRecipientListsCoroutine(vm: RecipientListsViewModel) {
    val channelCount = vm.fillChannelTypes(null).size
    val countData = vm.mutableRecipients
    val previous = countData.value
    if (previous == null || previous != channelCount) {
        countData.value = channelCount
    }
}
