/*
 * Replaces the selected recipient list's channel type with the catalog entry of the same id,
 * leaving it untouched when none matches or nothing is selected.
 */
package ai.taldatec.app.ui.recipientlists

import ai.taldatec.core.model.channel.ChannelType

internal class SelectChannelTypeCoroutine(

    private val viewModel: RecipientListViewModel)

{
    suspend fun run() {
        viewModel.apply {
            val iterator = catalogRepository.get().channelTypes.iterator()

            var channelType: ChannelType? = null

            while (iterator.hasNext()) {
                val next = iterator.next()
                // The first matching id wins; later duplicates are ignored.
                if (next.id == selectedRecipientMutable.value?.channelType?.id) {
                    channelType = next
                    break
                }
            }

            if (channelType != null) {
                with(selectedRecipientMutable.value) {
                    this?.channelType = channelType
                }
            }
        }

    }
}
