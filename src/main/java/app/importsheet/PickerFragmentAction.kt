/*
 * Provides one no-argument function object that the recipient sheet builds with different
 * actionIds, either to run a UI step or to supply a dependency. Ids 2 and 5 to 14 return services
 * from the sheet's entryPoint or newly built helpers, and id 3 maps the current channel to a
 * status object. The remaining ids act on the sheet's binding and state and return Unit. Some ids
 * chain: 16 gates the file import and continues through 17, 21 wires the recipient-list page to
 * RecipientSelectionAction, ChipClickListener and ChipChannelListener, and any unlisted id, such
 * as the 22 used by RecipientSelectionAction, opens the channel picker.
 */
package app.importsheet

import ai.taldatec.app.R
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.KontactPickerActivity
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.ImageMode
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.KontactPickerItem
import ai.taldatec.app.libs.thirdparty.kontactpickerlib.model.SelectionTickView
import ai.taldatec.app.ui.components.recipientpicker.help.SelectFromAppHelpActivity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.impl.ChannelPicker
import adapters.RecipientListsAdapter
import app.dialog.DialogHelper
import renritia.CacheEntry
import channelcodes.ChannelStatusCode
import channelstatus.ChannelStatusFactory
import eventbus.BroadcastEventBus
import kontactpicker.KontactPickerConfig
import kotlinx.coroutines.launch
import permissions.RecipientPermissions
import app.dispatch.MenuPicker
import app.dispatch.SearchableDropdown
import styles.AppBootstrap
import views.handleCardClick

class PickerFragmentAction(
    private val fragment: RecipientSelectionSheet,
    private val actionId: Int,
) : () -> Any {
    override fun invoke(): Any {
        val q = fragment
        when (actionId) {
            0 -> q.sendAutomateTarget(null)
            1 -> {
                q.requireContext().startActivity(
                    Intent(q.requireContext(), SelectFromAppHelpActivity::class.java)
                        .putExtra("EXTRA_CHANNEL_TYPE", q.channel.apply {
                            nameLocalized?.let { name = it }
                        })
                )
            }
            2 -> return q.entryPoint.userManager()
            // Channel ids map to fixed status codes, and ids 1 and 2 share one code. Any id not
            // listed, such as 7 or 11, gets a ChannelStatusFactory instead.
            3 -> return when (q.channel.id) {
                1, 2 -> ChannelStatusCode(8)
                3 -> ChannelStatusCode(6)
                4 -> ChannelStatusCode(7)
                5 -> ChannelStatusCode(3)
                6 -> ChannelStatusCode(2)
                8 -> ChannelStatusCode(4)
                9 -> ChannelStatusCode(5)
                10 -> ChannelStatusCode(0)
                13 -> ChannelStatusCode(9)
                14 -> ChannelStatusCode(1)
                else -> ChannelStatusFactory()
            }
            4 -> {
                val context = q.requireContext()
                return BroadcastEventBus().apply {
                    this.context = context
                    host = q
                }
            }
            5 -> return RecipientPermissions(q.requireContext())
            6 -> return q.entryPoint.phoneNumberUtil()
            7 -> return q.entryPoint.settingStore()
            8 -> return q.entryPoint.dataRepository()
            9 -> return q.entryPoint.coreDataPort()
            10 -> return q.entryPoint.premiumAccessManager()
            11 -> return q.entryPoint.catalogRepository()
            12 -> return q.entryPoint.remoteRepository()
            13 -> return MenuPicker(q.requireContext(), 4, q.binding.inputField, q)
            14 -> return SearchableDropdown(q.requireContext(), q.binding.prefixLayout.prefixTextView, q).apply {
                useAlternateLabel = true
                searchEnabled = true
                // Re-apply the flags if the dropdown is already on screen
                if (isShowing()) {
                    refresh()
                }
                title = q.requireContext().getString(R.string.select_prefix)
            }
            15 -> {
                // Setting isChecked has no effect on a chip that is not checkable, so checkability
                // is forced before the state is flipped.
                q.binding.toggleChip.isCheckable = true
                q.binding.toggleChip.isChecked = !q.binding.toggleChip.isChecked
            }
            16 -> {
                // Action 17 fills both callback slots of gateEntitlementKey, so whichever one the
                // gate invokes continues with the group check below.
                val onGranted = PickerFragmentAction(q, 17)
                q.premiumGate.gateEntitlementKey(
                    "feature_import_file",
                    q.requireContext(),
                    AppBootstrap.DEFAULT,
                    onGranted,
                    CacheEntry(
                        q.powerToolPreviewSessionId,
                        null,
                        null,
                        "feature_import_file",
                        60000L,
                    ),
                    onGranted,
                )
            }
            17 -> {
                val selectedGroups = q.visibleGroups

                // With no visible groups, a message is shown and the sheet stays open.
                if (selectedGroups.isEmpty()) {
                    DialogHelper.showMessage(
                        q.requireContext(),
                        q.getString(R.string.limit_confirmation),
                        0,
                        q.binding.flipper
                    )
                } else {
                    val callback = q.recipientsCallback
                    // The sheet is dismissed only when a callback exists and returns false. A null
                    // callback or a true result keeps it open.
                    if (callback != null && !callback.invoke(selectedGroups.toList())) {
                        q.dismissAllowingStateLoss()
                    }
                }
            }
            18 -> {
                // Without an itemsCallback nothing happens and the sheet stays open. Otherwise the
                // current selection is delivered before the sheet is dismissed.
                q.itemsCallback?.let { callback ->
                    callback.invoke(q.items)
                    q.dismissAllowingStateLoss()
                }
            }
            19 -> {
                q.itemsCallback?.let { callback ->
                    callback.invoke(q.items)
                    q.dismissAllowingStateLoss()
                }
            }
            20 -> {
                handleCardClick(q.binding.expandableCard)
                val picker = q.phonebookPicker
                // The picker options go into the static KontactPickerConfig.item rather than the
                // intent, so they must be set before the activity is launched. A null launcher
                // means nothing is started.
                val item = KontactPickerItem().apply {
                    debugMode = true
                    includePhotoUri = true
                    imageMode = ImageMode.TextMode
                    selectionTickView = SelectionTickView.SmallView
                }
                val context = picker.context
                KontactPickerConfig.item = item
                val intent = Intent(context, KontactPickerActivity::class.java)
                picker.launcher?.launch(intent)
            }
            21 -> {
                handleCardClick(q.binding.secondaryCard)
                // Page 1 holds the recipient lists. RecipientListsLoader fills them
                // asynchronously, which is why the adapter starts with an empty list.
                q.showPage(1, true)
                q.binding.search.progressView.hide()
                q.viewLifecycleOwner.lifecycleScope.launch(block = RecipientListsLoader(q))
                q.binding.search.loadingView.visibility = View.GONE

                q.binding.search.content.layoutManager = LinearLayoutManager(q.requireContext())
                q.binding.search.content.adapter = RecipientListsAdapter(
                    q.requireContext(),
                    mutableListOf()
                ).apply {
                    selectable = true
                    // Id 2 updates the sheet's items when a row's box changes, and id 3 reports
                    // whether a row's recipient is already selected.
                    onSelect = RecipientSelectionAction(
                        q,
                        2
                    )
                    onRemove = RecipientSelectionAction(
                        q,
                        3
                    )
                }

                q.binding.search.rightButton.setOnClickListener(
                    ChipClickListener(
                        q,
                        6
                    )
                )
                q.binding.search.leftButton.setOnClickListener(
                    ChipClickListener(
                        q,
                        7
                    )
                )

                // Chip changes on this page filter the recipients by channel through
                // ChipChannelListener.
                q.binding.search.actionView.setOnCheckedStateChangeListener(
                    ChipChannelListener(q)
                )
            }
            else -> {
                // This branch is reached by every id not listed above, including 22. The picker
                // offers the channels of the pending items, preselects the current one, and
                // reports the entered number and chosen channel to PermissionOrRecipientAction 1.
                ChannelPicker.show(
                    q.requireContext(),
                    q.requireContext().getString(R.string.create_group_add_contacts),
                    permissionsRequired = null,
                    helpText = q.requireContext().getString(R.string.select_channel_recipient_warning),
                    selectedItem = q.selectedChannelType,
                    channels = q.pendingItems.mapNotNull { it.channel }.toList(),
                    PermissionOrRecipientAction(q, 1)
                )
            }
        }

        // Branches that only act fall through to here and return Unit.
        return Unit
    }
}
