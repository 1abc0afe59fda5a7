/*
 * Adapts a ChannelViewHolder to a two-argument callback. Type 0 treats value as one
 * RecipientInfoDataHolder and removes it. Any other type treats value as a list, passes it to
 * onRemoveListener when one is set, and then removes the list from the holder.
 */
package app.data.picker

class RecipientCallback : Function2<Any?, Any?, Any> {

    val id: Int
    val owner: ChannelViewHolder

    constructor(channelViewHolder: ChannelViewHolder, type: Int) {
        id = type
        owner = channelViewHolder
    }


    override fun invoke(groupView: Any?, value: Any?): Any {

        when (id) {

            // ------------------ SINGLE RECIPIENT ------------------
            0 -> {
                val dataHolder = value as RecipientInfoDataHolder

                // The condition is always true because of !false, so the recipient is removed
                // whether or not onSelectListener is set.
                if (owner.onSelectListener == null || !false) {
                    owner.removeRecipient(dataHolder)
                }
            }

            // ------------------ MULTIPLE RECIPIENTS ------------------
            else -> {
                val holder = value as List<RecipientInfoDataHolder>

                val onRemoveListener = owner.onRemoveListener

                if (onRemoveListener != null) {
                    onRemoveListener.invoke(holder)

                    if (!false) {
                        owner.removeRecipients(holder)
                    }
                } else {
                    owner.removeRecipients(holder)
                }
            }
        }

        // Returns Unit to satisfy the Any result type of Function2; groupView is never read.
        return Unit
    }

}
