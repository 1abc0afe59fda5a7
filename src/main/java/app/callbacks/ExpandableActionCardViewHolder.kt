/*
 * Shows a dismissible card in a list row that prompts the user to set up backup. The binding
 * resolves four required views once, and two lazies fetch the settings store and the user manager
 * through ServiceLocatorLambda on first use. Either button records the dismissal in the settings
 * store and hides the row; the action button also opens the backup and restore settings screen.
 * isCardVisible reports the visibility of the card container, which hideCard sets to gone.
 */
package app.callbacks

import ai.taldatec.app.R
import ai.taldatec.app.ui.components.expandableactioncard.ExpandableActionCard
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.ui.input.EventViewHolder
import app.ui.cards.BackupCardBinding
import ai.taldatec.app.data.cache.store.SettingStore
import android.content.Intent
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ExpandableActionCardViewHolder(context: Context, parent: ViewGroup) :
    EventViewHolder(
        context, LayoutInflater.from(context)
            .inflate(R.layout.view_expandable_action_card, parent, false) as LinearLayout,
        -6,
        true
    ) {

    // Binds the required child views, failing with the resource name of the first one that is missing
    val binding: BackupCardBinding = itemView.let { view ->
        var id = R.id.never_ask_button
        val neverAskButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
        if (neverAskButton != null) {
            id = R.id.message_text
            val messageText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (messageText != null) {
                id = R.id.close_button
                val closeButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (closeButton != null) {
                    id = R.id.card
                    val card = ViewBindings.findChildViewById<ExpandableActionCard>(view, id)
                    if (card != null) {
                        return@let BackupCardBinding(
                            view as LinearLayout,
                            neverAskButton,
                            messageText,
                            closeButton,
                            card
                        )
                    }
                }
            }
        }
        // Reached with id naming the first missing view; for example, it is close_button if
        // message_text was found but close_button was not.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    /**
     * Index 0 resolves the setting store and any other index the user manager; neither is fetched
     * until value is first read.
     */
    val settingsLazy = lazy(ServiceLocatorLambda(this, 0))
    val userLazy = lazy(ServiceLocatorLambda(this, 1))

    init {
        // The action opens the backup and restore settings; both buttons store the dismissal
        // through the settings, not just by hiding the card.
        binding.neverAskActionBtn.setOnClickListener {
            context.startActivity(
                Intent().setClassName(context, "ai.taldatec.app.ui.settings.SettingsActivity")
                    .setAction("ACTION_CONFIGURE_BACKUP_RESTORE_SETTINGS")
            )
            (settingsLazy.value as SettingStore).backupBannerDismissed = true
            hideCard()
        }
        binding.closeBtn.setOnClickListener {
            (settingsLazy.value as SettingStore).backupBannerDismissed = true
            hideCard()
        }
    }

    fun hideCard() {
        binding.resultContainer.visibility = View.GONE
        // Both the inner container and the whole row are hidden so the row takes no space, while
        // isCardVisible reads only the container.
        itemView.visibility = View.GONE
    }

    fun isCardVisible() = binding.resultContainer.isVisible
}
