/*
 * Packs one of three deferred UI actions into a Runnable. The constructor used fixes id and fills
 * owner, payload and flag, and run dispatches on id and casts them back. Id 0 removes an
 * attachment's view from the editor's attachment flow. Id 1 passes the recipients list's last
 * child position to the view model and can open a channel. Id 2 reads a transition callback from
 * one of two transactions.
 */
package app.data.picker

import ai.taldatec.app.ui.schedule.fragments.ScheduleRecipientsFragment
import android.view.View
import androidx.fragment.app.y0_2
import app.animation.AnimationConfig
import app.ui.ComponentCache

class DeferredTask : Runnable {

    val id: Int
    val owner: Any?
    val payload: Any?
    val flag: Boolean

    // CONSTRUCTOR 1 = RECIPIENTS
    constructor(
        recipientsFragment: ScheduleRecipientsFragment,
        add: Boolean,
        channelDataHolder: ChannelItem
    ) {
        id = 1
        owner = recipientsFragment
        payload = channelDataHolder
        flag = add
    }

    // CONSTRUCTOR 2 = TRANSITION
    constructor(
        fragmentTransactionBuilder: y0_2,
        fragmentTransactionBuilder2: y0_2,
        isPush: Boolean,
        animationConfig: AnimationConfig
    ) {
        id = 2
        owner = fragmentTransactionBuilder
        payload = fragmentTransactionBuilder2
        flag = isPush
    }

    // CONSTRUCTOR 3 = ATTACHMENT REMOVE
    constructor(
        actionViewHolder: ActionEditorView,
        attachmentDataHolder: AttachmentItem?,
        remove: Boolean
    ) {
        // Attachment removal uses id 0; with flag set, the flow is hidden even while other
        // attachments remain.
        id = 0
        owner = actionViewHolder
        payload = attachmentDataHolder
        flag = remove
    }

    override fun run() {

        when (id) {

            // -------- ATTACHMENT REMOVE --------
            0 -> {
                val holder = owner as ActionEditorView

                // The view to remove comes from the holder that ComponentCache returns for this
                // item; a null item yields a null view.
                val viewToRemove = (payload as AttachmentItem?)
                    ?.run {
                        (ComponentCache.getOrCreateBinding(this, null, 3) as AttachmentViewHolder?)
                            ?.itemView
                    }

                holder.binding.attachmentsFlow.removeView(viewToRemove)

                // Once the last attachment is removed and the list is empty, the flow hides; with
                // flag set it hides even if attachments remain, and a null action or list counts
                // as not empty.
                if (holder.binding.attachmentsFlow.visibility == View.VISIBLE &&
                    (
                            holder.action?.attachmentDataHolders?.isEmpty() == true
                                    || flag
                            )
                ) {
                    holder.binding.attachmentsFlow.visibility = View.GONE
                }
            }


            // -------- RECIPIENTS --------
            1 -> {
                val fragment = owner as ScheduleRecipientsFragment
                // Needs at least one child in bindings: with none, getChildAt returns null and
                // reading top throws.
                var lastChildPosition =
                    fragment.binding.bindings
                        .getChildAt(
                            fragment.binding.bindings.childCount - 1
                        ).top

                fragment.binding.viewModel.v(lastChildPosition)

                if (flag) { // ADD
                    val channelViewHolder =
                        ComponentCache.getOrCreateBinding(payload as ChannelItem, null, 3) as ChannelViewHolder?

                    if (channelViewHolder != null) {
                        // For an add, the channel's action button is clicked in code so that its
                        // own click handling runs as if the user had tapped it.
                        channelViewHolder.binding.actionButton.performClick()
                    }
                }
            }

            // -------- TRANSITION --------
            2 -> {
                val from = owner as y0_2

                val to = payload as y0_2

                if (flag) {
                    to.c.enterTransitionCallback
                } else {
                    from.c.enterTransitionCallback
                }
            }
        }
    }

}
