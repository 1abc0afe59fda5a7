/*
 * Renders one channel as a card with two parts: a header showing whether the channel's app is
 * installed and launchable, and a container of recipient sections. Recipients live in
 * item.recipients and are mirrored into sections. Each section's view is a RecipientGroupView
 * fetched from ComponentCache, keyed by its RecipientGroupDataHolder. In group mode a recipient
 * goes to the section matching its group (or the type-1 list section), otherwise to an untargeted
 * section. Outside group mode every recipient goes to the last section. addSection and
 * removeSection change the sections list and the container's children together, so both stay in
 * the same order.
 */
package app.data.picker

import ai.taldatec.app.R
import ai.taldatec.app.libs.design.kotlin.ThemedFontChip
import ai.taldatec.app.ui.schedule.fragments.ScheduleDataBinder
import ai.taldatec.app.ui.schedule.fragments.ScheduleFragmentCallbacks
import ai.taldatec.core.model.recipient.Recipient
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import ai.taldatec.app.databinding.ItemChannelBinding
import app.ui.ComponentCache
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import app.ui.input.EventViewHolder
import app.picker.MenuPickerListener
import app.dispatch.MenuPicker
import app.support.AppHelpers

/**
 * The primary constructor takes a ready binding. The public constructor below inflates a fresh
 * one, so every holder owns its own card view.
 */
@Suppress("LeakingThis")
class ChannelViewHolder private constructor(
    context: Context,
    val binding: ItemChannelBinding,
    val item: ChannelItem?
) : EventViewHolder(
    context, binding.root, 0, false
), MenuPickerListener {

    /**
     * inflateBinding runs before the primary constructor, so the binding exists when the init
     * block reads it.
     */
    constructor(context: Context, item: ChannelItem?) : this(context, inflateBinding(context), item)

    var firstSection: ScheduleFragmentCallbacks? = null
    /**
     * Invoked with this holder when the sample button is clicked.
     */
    var secondSection: ScheduleDataBinder? = null

    /**
     * Receives the checked state forwarded from any section's chip selection, wired in addSection.
     */
    var onSelectListener: ((Any?) -> Any?)? = null
    /**
     * Invoked with this holder itself when the channel chip's close icon is clicked.
     */
    var onRemoveListener: ((Any?) -> Any?)? = null
    /**
     * onExpanded and onCollapsed are fired by setExpanded after the expand frame's visibility has
     * changed.
     */
    var onExpanded: (() -> Unit)? = null
    var onCollapsed: (() -> Unit)? = null

    /**
     * The init block runs before any caller can set this, so the first build always uses the
     * non-group routing.
     */
    var groupMode: Boolean = false

    /**
     * Built on first use in bindHeader, inflating the channels menu once, with this holder
     * receiving its selection callbacks.
     */
    val menuPickerLazy: Lazy<MenuPicker> = lazy { MenuPicker(context, 4, binding.channelChip, this).also { it.inflateMenu(R.menu.menu_channels) } }

    /**
     * Indexed by adapterPosition modulo size, so card colors alternate; for example, position 3
     * picks index 1.
     */
    val primaryColors = arrayListOf(R.color.highlight_primary, R.color.highlight_secondary)
    val iconColors = arrayListOf(R.color.highlight_primary_light, R.color.highlight_secondary_light)

    /**
     * Holders in display order; addSection inserts at the same index into this list and into
     * channelSectionContainer.
     */
    val sections: ArrayList<RecipientGroupDataHolder> = arrayListOf()

    /**
     * Read when sections are created (chip enabling) and when deciding on the add button or a
     * default recipient.
     */
    var canAddRecipients: Boolean = true

    /**
     * Listener properties are still null while this block runs, so nothing done here reaches
     * caller callbacks.
     */
    init {
        binding.channelTitleLabel.text = item?.channelType?.nameLocalized

        bindHeader()
        // The sections list is still empty at this point, so each placeRecipient call finds no
        // section and changes nothing.
        item?.recipients?.forEach { recipient -> placeRecipient(recipient, false) }

        // Clears any sections and their views so rebuildSections starts from an empty container.
        sections.forEach(::removeSection)
        binding.channelSectionContainer.removeAllViews()
        sections.clear()

        // With groupMode false here, this adds one section with no group at index 0 and attaches
        // every recipient to it.
        rebuildSections()
        if (canAddRecipients && isEditable()) addDefaultRecipientIfNeeded()

        binding.channelAddButton.visibility =
            if (canAddRecipients && item?.hasNonDefaultGroups() == true) View.VISIBLE else View.GONE
        // The add button removes the recipients currently selected across all sections.
        binding.channelAddButton.setOnClickListener { itm -> removeRecipients(itm) }
        binding.channelSampleButton.setOnClickListener { itm -> onSampleClick(true, itm) }
        binding.channelChip.setOnCloseIconClickListener { onRemoveListener?.invoke(this) }
    }

    /**
     * Collects selected holders from every section in section order, then removes them from the
     * item and from their sections.
     */
    private fun removeRecipients(ignored: View?) {
        val selectedIds = sections.flatMap { it.filterSelected() }
        removeRecipients(selectedIds)
    }

    /**
     * Assumes adapterPosition is non-negative; setColorScheme assigns it before calling this.
     */
    fun getColor(): Int = primaryColors[adapterPosition % primaryColors.size]

    /**
     * A null item or one without a default group makes the card read-only for the default
     * recipient logic.
     */
    fun isEditable(): Boolean = item?.hasDefaultGroup() == true

    fun rebuildSections() {
        if (groupMode) {
            if (isEditable()) {
                // If no group has id 1, defaultGroup is null and the section is created without a
                // group.
                val defaultGroup = item?.groups?.firstOrNull {
                    it.id == 1
                }
                addSection(defaultGroup, canBackfill = isEditable(), index = 0)
            }
        } else {
            addSection(null, canBackfill = isEditable(), index = 0)
        }

        // In group mode attachRecipient may append further sections after the one placed at index
        // 0.
        item?.recipients?.forEach { recipient -> attachRecipient(recipient) }
    }

    /**
     * Brings the add button, the status section and the default recipient back in line with the
     * current editability. Call it after item's groups or recipients change.
     */
    fun refreshAddButton() {
        binding.channelAddButton.visibility =
            if (canAddRecipients && item?.hasNonDefaultGroups() == true) View.VISIBLE else View.GONE

        val recipientSection = sections.firstOrNull { it.statusSupported == true }

        if (recipientSection != null) {
            // In group mode a non-editable item loses the status section; otherwise the section is
            // kept and collapsed exactly when the item is editable.
            when {
                groupMode -> if (!isEditable()) removeSection(recipientSection)
                else -> viewOf(recipientSection)?.setCollapsed(isEditable())
            }
        } else {
            // With no status section, an editable item gets a default-group section at the front
            // (group mode) or has its last section collapsed.
            if (isEditable()) {
                when {
                    groupMode -> {
                        val defaultGroup =
                            item?.groups?.firstOrNull { it.id == 1 }
                        addSection(defaultGroup, canBackfill = isEditable(), index = 0)
                    }

                    else -> {
                        val lastSection = sections.lastOrNull()
                        lastSection?.let { viewOf(it)?.setCollapsed(true) }
                    }
                }
            }
        }

        if (!isEditable() && item?.groups?.isNotEmpty() == true) {
            // Only the first recipient with group 1 is removed, through removeRecipient, so its
            // section is updated too.
            item?.recipients?.firstOrNull { it.recipient?.group == 1 }?.let { removeRecipient(it) }
        }

        // Runs last so the default recipient is added into the sections as they now stand.
        if (canAddRecipients && isEditable()) addDefaultRecipientIfNeeded()
    }

    // Adds a recipient for group 1 unless one is already present
    private fun addDefaultRecipientIfNeeded() {
        // Elvis binds tighter than ||, so this reads (addStatusExplicit ?: false) || (has the default
        // group && has no other groups).
        val showAdd = item?.addStatusExplicit ?: false || item?.hasDefaultGroup() == true && item?.hasNonDefaultGroups() == false

        // The group-1 check below ensures this method never adds a second default recipient.
        if (!showAdd) return
        val defaultRecipient = item?.recipients.orEmpty().filter { it.recipient?.group == 1 }
        if (defaultRecipient.isNotEmpty()) return

        // addRecipient puts a group-1 recipient at index 0 of item.recipients and attaches it to a
        // section.
        addRecipient(
            recipient = Recipient(
                group = 1, channel = item?.channelType?.id
            )
        )
    }

    /**
     * The view is looked up in ComponentCache by holder, so it is still found after the holder
     * leaves the sections list.
     */
    fun removeSection(section: RecipientGroupDataHolder?) {
        sections.remove(section)
        val sectionView = section?.let { viewOf(it)?.itemView }
        binding.channelSectionContainer.removeView(sectionView)
    }

    /**
     * The recipient leaves item.recipients first; placeRecipient then removes it from the section
     * chosen by the current mode and drops that section if it became empty and deletable.
     */
    fun removeRecipient(recipient: RecipientInfoDataHolder?) {
        item?.recipients?.remove(recipient)
        placeRecipient(recipient, false)
    }

    fun removeRecipients(recipientList: List<RecipientInfoDataHolder>) {
        item?.recipients?.removeAll(recipientList)
        if (groupMode) {
            // Each recipient maps to its matching section, falling back to the untargeted one.
            // distinct() ensures a section shared by several recipients is processed once.
            val matchingSections = recipientList.mapNotNull { r ->
                sections.firstOrNull { section ->
                    if (r.recipient?.type == 1) section.recipientTypeList == true
                    else section.recipientGroup?.id == r.recipient?.group
                } ?: sections.firstOrNull { it.unTargeted == true }
            }.distinct()

            matchingSections.forEach { removeFromSection(it, recipientList) }
        } else {
            // Outside group mode all recipients live in the last section, so only that one is
            // updated.
            sections.lastOrNull()?.let { removeFromSection(it, recipientList) }
        }
    }

    private fun removeFromSection(
        section: RecipientGroupDataHolder, recipientList: List<RecipientInfoDataHolder>
    ) {
        // A section is kept if it still has holders or is not deletable; the default or ungrouped
        // section survives being emptied.
        viewOf(section)?.removeRecipients(recipientList)
        if (!section.recipientDataHolders.orEmpty()
                .isEmpty() || !isDeletableSection(section)
        ) return

        removeSection(section)
    }

    fun setExpanded(x: Boolean) {
        // Visibility is derived from the stored value. With a null item the frame stays GONE even
        // for true, while the callback still follows x.
        item?.expanded = x
        binding.channelExpandFrame.visibility = when {
            item?.expanded == true -> View.VISIBLE
            else -> View.GONE
        }
        if (x) onExpanded?.invoke() else onCollapsed?.invoke()
    }

    fun bindHeader() {
        val packageName = item?.channelType?.packageName
        val packageManager = context.packageManager
        // A missing package yields null instead of throwing, which selects the install card branch
        // below.
        val packageInfo: PackageInfo? = if (packageName != null) {
            try {
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        } else {
            null
        }
        // Launchability comes from a separate AppHelpers check, so an app can have packageInfo and
        // still not be launchable.
        val isLaunchable = AppHelpers.isInstalledInAllProfiles(
            context, item?.channelType?.packageName
        )

        binding.channelInfoChip.visibility = View.GONE

        binding.channelChip.visibility = if (isLaunchable) View.VISIBLE else View.GONE
        val statusLabel = binding.channelStatusLabel
        val installButton = binding.channelInstallButton
        val installCard = binding.channelInstallCard

        if (packageInfo != null) {
            installCard.visibility = View.GONE

            val infoButton = binding.channelInfoChip
            // The chip text is built from versionName, and clicking opens the app's system details
            // page.
            infoButton.text = context.getString(R.string.channel_version, packageInfo.versionName)
            infoButton.setOnClickListener { showPackageDetails() }
        } else {
            installCard.visibility = View.VISIBLE

            // Uses the channel's localized name; the install button opens the store page for the
            // package.
            statusLabel.text = context.getString(R.string.channel_not_installed, item?.channelType?.nameLocalized)
            installButton.text = context.getString(R.string.channel_install)
            installButton.visibility = View.VISIBLE
            installButton.setOnClickListener { showPackageListings() }
        }

        when {
            // Selects the menu item at selectedIndex, using item 0 when it is null; the cast
            // assumes the picker's items are MenuItems.
            isLaunchable -> {
                val menuPicker = menuPickerLazy.value
                menuPicker.setSelectedItem(menuPicker.items[item?.selectedIndex ?: 0] as MenuItem, false)
            }

            // Runs after the install-card branch and overrides it. The chip is shown and the card
            // says not launchable, with the install button hidden. If neither case applies, the
            // chip stays GONE.
            item?.selectedIndex == 1 -> {
                binding.channelChip.visibility = View.VISIBLE
                val menuPicker = menuPickerLazy.value
                menuPicker.setSelectedItem(menuPicker.items[item?.selectedIndex ?: 0] as MenuItem, false)

                installCard.visibility = View.VISIBLE
                statusLabel.text = context.getString(R.string.channel_not_launchable)
                installButton.visibility = View.GONE
            }
        }
    }

    override fun onShowRequested(menuPicker: MenuPicker): Boolean = false

    override fun onItemSelected(
        menuPicker: MenuPicker, v: View, menuItem: MenuItem
    ) {
        // Only the second-version item stores index 1; any other item clears it to null, which
        // bindHeader reads as 0.
        if (menuItem.itemId == R.id.channel_second_version) {
            item?.selectedIndex = 1
        } else item?.selectedIndex = null

        binding.channelChip.text = menuItem.title
    }

    private fun showPackageDetails() {
        // Without a package name the click does nothing.
        val packageName = item?.channelType?.packageName ?: return
        AppHelpers.showAppDetails(context, packageName)
    }

    private fun showPackageListings() {
        val packageName = item?.channelType?.packageName ?: return
        AppHelpers.showStorePage(context, packageName)
    }

    private fun onSampleClick(collapse: Boolean, unused: View) {
        // The channel's recipient picker opens (secondSection) and the card stays as it is, so the
        // recipients picked show on it. Only a channel of the kind ScheduleType.TYPEVIEW collapsed
        // first, a kind that no ChannelType here has.
        if (collapse) {
            secondSection?.invoke(this)
        }
    }

    // Add / Remove recipients

    fun addRecipient(recipient: Recipient) {
        // Group-1 recipients go to the front of item.recipients and all others to the end, then
        // attachRecipient routes the holder into a section.
        val channel = item?.channelType
        val recipientHolder = RecipientInfoDataHolder(
            recipient, channel
        )
        recipientHolder.channel = channel

        when {
            recipient.group != null && recipient.group == 1 -> item?.recipients?.add(
                0, recipientHolder
            )

            else -> item?.recipients?.add(recipientHolder)
        }

        attachRecipient(recipientHolder)
    }

    /**
     * Returns null when ComponentCache has no view for this holder; callers then skip the view
     * update.
     */
    private fun viewOf(holder: RecipientGroupDataHolder): RecipientGroupView? =
        ComponentCache.find<RecipientGroupView>(holder)

    // A null index appends the section at the end
    fun addSection(
        recipientGroup: RecipientGroup?,
        canAdd: Boolean = false,
        canRemove: Boolean = false,
        canBackfill: Boolean = false,
        index: Int? = null
    ): RecipientGroupDataHolder {
        // The constructor takes canAdd, canBackfill, canRemove in that order, which differs from
        // this method's parameter order.
        val dataHolder = RecipientGroupDataHolder(
            item?.channelType, recipientGroup, canAdd, canBackfill, canRemove
        )

        when {
            index == null -> sections.add(dataHolder)
            else -> sections.add(index, dataHolder)
        }

        val targetContainer = binding.channelSectionContainer
        // getOrCreate registers the view under dataHolder, which is what later viewOf lookups rely
        // on.
        val sectionBinding = ComponentCache.getOrCreate<RecipientGroupView>(dataHolder, context)

        sectionBinding?.apply {
            // Recipient removal from the section routes through this holder. Selection forwards
            // only the checked state to this holder's onSelectListener.
            onRemoveListener = { _, recipient -> removeRecipient(recipient) }
            onSelectListener = { _, checked -> this@ChannelViewHolder.onSelectListener?.invoke(checked) }
            // Chip enabling reflects canAddRecipients at creation time and is not updated if it
            // changes later.
            setChipsEnabled(canAddRecipients)
        }

        val sectionView = sectionBinding?.itemView
        // A null index appends at childCount, matching the append into sections above.
        targetContainer.addView(sectionView, index ?: targetContainer.childCount)

        return dataHolder
    }

    fun attachRecipient(recipient: RecipientInfoDataHolder) {
        if (groupMode) {
            // Type-1 recipients match the type-list section; others match by group id, and a null
            // group can match a section without a group.
            val matchingSection = sections.firstOrNull { section ->
                if (recipient.recipient?.type == 1) {
                    section.recipientTypeList == true
                } else {
                    section.recipientGroup?.id == recipient.recipient?.group
                }
            }

            if (matchingSection != null) {
                val sectionView = viewOf(matchingSection)
                if (sectionView != null) {
                    sectionView.addRecipient(recipient)
                    return
                }
            }

            // fallback creation path for dynamic group sections
            val recipientItem = recipient.recipient
            // When no section view is found, a type-1 item gets a new appended section with canAdd
            // set. Backfill is enabled only for a group-1 recipient.
            val isGroupItem = recipientItem?.type == 1
            val isDefaultGroup = recipientItem?.group == 1
            if (isGroupItem) {
                viewOf(addSection(null, canAdd = isGroupItem, canBackfill = isDefaultGroup))?.addRecipient(recipient)
                return
            }

            // A group known to the item gets its own new section, appended at the end.
            val group = item?.groups?.firstOrNull { recipientItem != null && it.id == recipientItem.group }
            if (group != null) {
                viewOf(addSection(group, canAdd = isGroupItem, canBackfill = isDefaultGroup))?.addRecipient(recipient)
                return
            }

            // create/find an untyped section to host item
            val orphanSection = sections.firstOrNull { it.unTargeted == true }
                ?: addSection(null, canRemove = true)

            viewOf(orphanSection)?.addRecipient(recipient)
            return
        }

        // Outside group mode, the first recipient creates a section if none exists; every later
        // one goes to the last section.
        if (sections.isEmpty()) {
            viewOf(addSection(null, canBackfill = isEditable()))?.addRecipient(recipient)
        } else {
            sections.lastOrNull()?.let { viewOf(it)?.addRecipient(recipient) }
        }
    }

    fun placeRecipient(recipient: RecipientInfoDataHolder?, reattach: Boolean) {
        // reattach inverts the mode used for lookup. With groupMode false and reattach true, the
        // section is searched by group.
        val useGroups = if (reattach) !groupMode else groupMode
        val section = when {
            useGroups -> sections.firstOrNull { section ->
                if (recipient?.recipient?.type == 1) {
                    section.recipientTypeList == true
                } else {
                    section.recipientGroup?.id == recipient?.recipient?.group
                }
            } ?: sections.firstOrNull { it.unTargeted == true }

            else -> sections.lastOrNull()
        }

        section?.let { viewOf(it)?.removeRecipient(recipient) }

        // A section whose holder list is null is never removed here, because isEmpty() is only
        // checked on a non-null list.
        if (section != null && section.recipientDataHolders?.isEmpty() == true && isDeletableSection(section)) {
            removeSection(section)
        }
    }

    fun isDeletableSection(section: RecipientGroupDataHolder): Boolean {
        // && binds tighter than ||: untargeted, type-list, or grouped sections whose group id is
        // not 1 are deletable. Ungrouped plain sections and group 1 never are.
        return section.unTargeted == true || section.recipientTypeList == true || section.recipientGroup != null && section.recipientGroup?.id != 1
    }

    fun setColorScheme(adapterPos: Int, pos: Int) = with(binding) {
        // Positions are set first because getColor and the per-section tint lookups below index by
        // adapterPosition.
        bindPosition = pos
        adapterPosition = adapterPos

        channelTitleLabel.setTextColor(
            ContextCompat.getColor(context, getColor())
        )
        channelAddButton.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, getColor())
        )

        sections.forEach { section ->
            val sectionBinding = viewOf(section)

            if (sectionBinding != null) {
                sectionBinding.bindPosition = pos
                sectionBinding.adapterPosition = adapterPos

                // Each section's more-chip takes its check, background and stroke colors from its
                // own arrays at adapterPosition modulo their sizes.
                sectionBinding.moreChipBinding?.apply {
                    chip.apply {
                        checkedIconTint = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                sectionBinding.context,
                                sectionBinding.checkedIconTints[sectionBinding.adapterPosition % sectionBinding.checkedIconTints.size]
                            )
                        )
                    }

                    chip.apply {
                        chipBackgroundColor = ContextCompat.getColorStateList(
                            sectionBinding.context,
                            sectionBinding.chipBackgroundColors[sectionBinding.adapterPosition % sectionBinding.chipBackgroundColors.size]
                        )
                    }

                    chip.apply {
                        chipStrokeColor = ContextCompat.getColorStateList(
                            sectionBinding.context,
                            sectionBinding.chipStrokeColors[sectionBinding.adapterPosition % sectionBinding.chipStrokeColors.size]
                        )
                    }
                }
            }
        }
    }

    companion object {
        // Inflates the channel card; bind() fails with the id of the first missing child view
        fun inflateBinding(context: Context): ItemChannelBinding =
            ItemChannelBinding.inflate(LayoutInflater.from(context))
    }
}
