/*
 * Shows one channel's recipients as a card. The header holds the channel title, the install status
 * and a dual-version menu, and a container below it holds group views of recipient chips.
 * RecipientChannelData supplies the channel, the recipients and the groups. When grouped is true,
 * recipients are placed into group views keyed by group id; otherwise they all go into the first
 * group view. Each group view gets RecipientListCallback listeners that route removals back here
 * through removeFilter or removeListFilter, and menu selections go to dualVersionListener or,
 * without one, into the data holder.
 */
package app.ui.recipientchannels

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.recipientlists.RecipientListActionHandler
import ai.taldatec.app.ui.recipientlists.RecipientSyncHandler
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import bucket.BucketItemBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import app.dispatch.MenuPicker
import app.ui.input.EventViewHolder
import app.picker.MenuPickerListener
import androidx.viewbinding.ViewBindings
import app.data.picker.RecipientGroupDataHolder
import app.data.picker.RecipientGroupView
import app.data.picker.RecipientInfoDataHolder
import app.support.AppHelpers
import app.ui.ComponentCache

class ChannelRecipientsView(
    context: Context,
    internal val dataHolder: RecipientChannelData?,
) : EventViewHolder(
    context,
    LayoutInflater.from(context).inflate(R.layout.recipient_bucket, null, false) as LinearLayout,
    0,
    false
),
    MenuPickerListener {
    var selectionHandler: RecipientSyncHandler? = null
    var removeFilter: RecipientListActionHandler? = null
    var removeListFilter: RecipientListActionHandler? = null
    var dualVersionListener: ((ChannelRecipientsView, Int?) -> Any?)? = null
    private val binding: BucketItemBinding
    /**
     * Created on first access, which happens in refreshMenuPicker, after binding has been
     * assigned.
     */
    private val menuPicker = lazy { MenuPicker(context, 4, binding.menuChip, this).also { it.inflateMenu(R.menu.menu_channels) } }
    private val colors = listOf(R.color.highlight_primary, R.color.highlight_secondary)
    private val groupViews = mutableListOf<RecipientGroupDataHolder>()
    /**
     * When true, a recipient goes to the group view whose recipientGroup id equals the recipient's
     * group; when false, every recipient shares the first group view.
     */
    var grouped = false
    private val selectable = true

    /**
     * Throws NullPointerException naming the missing resource instead of returning null, so a
     * layout lacking any of these ids fails at construction.
     */
    private fun <T : View> findView(id: Int): T {
        return ViewBindings.findChildViewById<T>(itemView, id)
            ?: throw NullPointerException("Missing required view with ID: ${itemView.resources.getResourceName(id)}")
    }

    init {
        val addButton = findView<FloatingActionButton>(R.id.buttonAdd)
        val menuContainer = findView<FrameLayout>(R.id.menu_container)
        findView<MaterialCardView>(R.id.versionInfo)
        val menuChip = findView<ThemedFontChip>(R.id.versionString)
        val btnAction = findView<MaterialButton>(R.id.dual_version_picker)
        val cardMenuInfo = findView<MaterialCardView>(R.id.card_menu_info)
        val txtMenuInfo = findView<MaterialTextView>(R.id.txt_menu_info)
        val pickerButton = findView<FloatingActionButton>(R.id.btn_action)
        val container = findView<LinearLayout>(R.id.button_area)
        val titleText = findView<MaterialTextView>(R.id.title)
        findView<LinearLayout>(R.id.buttonLayout)
        findView<LinearLayout>(R.id.recipient_bucket)
        val versionChip = findView<ThemedFontChip>(R.id.pickerButton)
        // The views are passed positionally, so reordering these arguments changes which binding
        // field each view lands in.
        binding = BucketItemBinding(
            addButton, menuContainer, menuChip,
            btnAction, cardMenuInfo, txtMenuInfo,
            pickerButton, container, versionChip
        )
        val channelName = dataHolder?.channelType()?.nameLocalized
        titleText.setText(channelName)
        // Must run after binding is set, since it reads binding and may force creation of
        // menuPicker.
        refreshChannelInfo()
        dataHolder?.recipients?.forEach { removeRecipient(it, false) }

        // Drops any existing group views and their layouts, then rebuilds the group views from
        // dataHolder.recipients.
        groupViews.forEach { removeGroupView(it) }
        binding.container.removeAllViews()
        groupViews.clear()
        dataHolder?.recipients?.forEach { placeRecipient(it) }
        // BucketClickListener kind 0, in place: the add button asks for recipients.
        binding.addButton.setOnClickListener { selectionHandler?.invoke(this) }

    }

    /**
     * Removes the recipients from the data holder list, then from their group views. In grouped
     * mode this touches each group view whose id matches a removed recipient's group; otherwise it
     * touches only the first group view. Both branches iterate a new list, so removeGroupView may
     * shrink groupViews inside forEach.
     */
    fun removeRecipients(list: List<RecipientInfoDataHolder>) {
        dataHolder?.recipients?.removeAll(list)
        (if (grouped)
            groupViews.filter {
                it
                    .recipientGroup
                    ?.id in list
                    .map { recip -> recip.recipient?.group }
            }
        else
            listOfNotNull(groupViews.firstOrNull()))
            .forEach {
                (ComponentCache.getOrCreateBinding(it) as RecipientGroupView?)?.removeRecipients(list)
                // A group view left without recipients is taken out of the layout and out of
                // groupViews.
                if (it.recipientDataHolders.isEmpty()) removeGroupView(it)
            }
    }

    /**
     * Selects the menu item indexed by the stored version: the holder's dualVersion, else the
     * recipient's, else 0. For example, dualVersion null with recipient.dualVersion 1 selects
     * items[1], and a null dataHolder selects items[0].
     */
    fun refreshMenuPicker() {
        val version = dataHolder?.run { dualVersion ?: recipient?.dualVersion } ?: 0
        menuPicker.value.setSelectedItem(menuPicker.value.items[version] as MenuItem, false)
        binding.menuChip.text = menuPicker.value.selectedItem.title
    }

    /**
     * Looks up the channel's package with PackageManager. A missing package or a null package name
     * leaves pi null and switches the header to the not-installed card, whose button opens the
     * store page.
     */
    fun refreshChannelInfo() {
        val pi = dataHolder?.channelType()?.packageName?.let {
            try {
                context.packageManager.getPackageInfo(it, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
        val canDualVersion = AppHelpers.isInstalledInAllProfiles(
            context,
            dataHolder
                ?.channelType()
                ?.packageName
        )
        with(binding) {
            versionChip.isVisible = false
            // Shown only when AppHelpers.isInstalledInAllProfiles returns true; the version-1
            // branch below may turn it on regardless.
            menuChip.isVisible = canDualVersion

            if (pi != null) {
                cardMenuInfo.isVisible = false
                with(versionChip) {
                    text = this@ChannelRecipientsView.context.getString(
                        R.string.channel_status_description,
                        pi.versionName
                    )
                    // The package name is re-read at click time; if it has become null, the click
                    // does nothing.
                    setOnClickListener { AppHelpers.showAppDetails(context, dataHolder?.channelType()?.packageName ?: return@setOnClickListener) }
                }
            } else {
                cardMenuInfo.isVisible = true
                txtMenuInfo.text = context.getString(
                    R.string.pref_channel_not_installed_description,
                    dataHolder?.channelType()?.name
                )
                with(btnAction) {
                    text = this@ChannelRecipientsView.context.getString(R.string.action_get_it)
                    isVisible = true
                    setOnClickListener { AppHelpers.showStorePage(context, dataHolder?.channelType()?.packageName ?: return@setOnClickListener) }
                }
            }
        }
        if (canDualVersion) {
            refreshMenuPicker()
        } else if ((dataHolder?.run { dualVersion ?: recipient?.dualVersion }) == 1) {
            with(binding) {
                menuChip.isVisible = true
                refreshMenuPicker()
                cardMenuInfo.isVisible = true
                txtMenuInfo.text = context.getString(R.string.channel_status_menu)
                btnAction.isVisible = false
            }
        }
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean = false
    /**
     * channel_second_version maps to version 1, and any other item maps to null. The stored
     * version and the chip text change only when dualVersionListener is absent or returns null.
     */
    override fun onItemSelected(menuPicker: MenuPicker, root: View, item: MenuItem) {
        val version = if (item.itemId == R.id.channel_second_version) 1 else null
        dualVersionListener?.invoke(this, version)
            ?: run {
                dataHolder?.run { dualVersion = version; recipient?.dualVersion = version }
                binding.menuChip.text = item.title
            }
    }

    // region AddRemove Recipients
    fun addRecipient(recipient: Recipient) {
        // The holder takes the current channel type; with a null dataHolder it is stored nowhere
        // but is still placed in a group view.
        val holder = RecipientInfoDataHolder(recipient, dataHolder?.channelType())
        dataHolder?.recipients?.add(holder)
        placeRecipient(holder)
    }

    /**
     * Registers the holder in groupViews, then configures its view so it cannot collapse and its
     * chips follow selectable. Remove and select events go to RecipientListCallback kinds 0 and 1.
     */
    fun addGroupView(group: RecipientGroup?): RecipientGroupDataHolder {
        return RecipientGroupDataHolder(dataHolder?.channelType(), group).also {
            groupViews.add(it)
            val view = (ComponentCache.getOrCreateBinding(it, context) as RecipientGroupView?)?.also { v ->
                v.collapseEnabled = false
                v.onRemoveListener = RecipientListCallback(this, 0)

                v.setChipsEnabled(selectable)

                v.onSelectListener = RecipientListCallback(this, 1)
            }?.itemView
            binding.container.addView(view)
        }
    }

    /**
     * Picks the target view as removeRecipient does with modify false, creating one when none
     * matches. For example, grouped with recipient group 7 and no view for 7 calls addGroupView
     * with the groups entry whose id is 7, or null; groups must already be initialized.
     */
    fun placeRecipient(holder: RecipientInfoDataHolder) {
        (ComponentCache.getOrCreateBinding(
            groupViews
                .run { if (grouped) firstOrNull { it.recipientGroup?.id == holder.recipient?.group } else firstOrNull() }
                ?: addGroupView(
                    if (grouped) {
                        dataHolder?.groups?.find { it.id == holder.recipient?.group }
                    } else {
                        null
                    }
                ),
            null
        ) as RecipientGroupView?)?.addRecipient(holder)
    }


    fun removeGroupView(holder: RecipientGroupDataHolder?) {
        groupViews.remove(holder)
        holder?.let { (ComponentCache.getOrCreateBinding(it) as RecipientGroupView?)?.itemView }
            .also { binding.container.removeView(it) }
    }

    // modify inverts the grouping mode used to find the holder's group
    fun removeRecipient(holder: RecipientInfoDataHolder?, modify: Boolean) {
        // With grouped false and modify true, the lookup is by group id. Only views change here:
        // callers such as RecipientListCallback remove the holder from dataHolder.recipients
        // themselves, and an emptied group view is dropped.
        groupViews
            .run {
                if (if (modify)
                        !grouped
                    else
                        grouped
                )
                    firstOrNull {
                        it.recipientGroup?.id == holder?.recipient?.group
                    }
                else
                    firstOrNull()
            }
            ?.also {
                (ComponentCache.getOrCreateBinding(it) as RecipientGroupView?)?.removeRecipient(holder)
                if (it.recipientDataHolders.isEmpty()) removeGroupView(it)
            }
    }
    // endregion
}
