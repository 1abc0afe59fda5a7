/*
 * Adapts DataRepository to the core CoreDataPort interface: flow queries pass straight through,
 * and repository flows are turned into core models with getAsCoreModel. For action types,
 * recipient groups and channel types, it loads the list and then changes each item in place. Each
 * item first gets its raw text as the localized value. That value is then replaced by a
 * translation found under channel type 0, keyed by the raw text, when one matches the app language
 * or English. The app language is read again from settings on every lookup.
 */
package app.port

import ai.taldatec.app.TaldaTecApp
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.repository.DataRepository
import ai.taldatec.core.data.CoreDataPort
import ai.taldatec.core.model.action.ActionType
import ai.taldatec.core.model.channel.ChannelType
import ai.taldatec.core.model.localize.Localize
import ai.taldatec.core.model.localize.Localized
import ai.taldatec.core.model.recipient.RecipientGroup
import android.content.Context
import java.util.Locale

class CoreDataAdapter(
    private val context: Context,
    private val dataRepository: DataRepository,
    settingStore: SettingStore,
) : CoreDataPort {

    override suspend fun getFlow(
        channelTypeId: Int,
        recipientGroupId: Int,
        actionTypeId: Int,
        flowType: Int
    ) = dataRepository.getFlow(channelTypeId, recipientGroupId, actionTypeId, flowType)

    /**
     * Each action type costs two getLocalize calls, one for the name and one for the description,
     * so n types make 2n repository calls. Both fields must be non-null, because !! throws
     * otherwise.
     */
    override suspend fun getActionsTypes(): MutableList<ActionType> {
        val types = dataRepository.getActionsTypes().orEmpty().toMutableList()
        // nameLocalized starts as the raw name, so the untranslated text stays when pickLocalized
        // returns null.
        types.forEach { actionType ->
            actionType.nameLocalized = actionType.name
            actionType.descriptionLocalized = actionType.descriptionLocalized
            val localize = dataRepository.getLocalize(0, actionType.name!!)
            pickLocalized(localize)?.let { l ->
                actionType.nameLocalized = l.text
            }

            val localizeDesc = dataRepository.getLocalize(0, actionType.description!!)
            pickLocalized(localizeDesc)?.let { l ->
                actionType.descriptionLocalized = l.text
            }
        }

        return types

    }

    /**
     * A null result from the repository becomes an empty list rather than null.
     */
    override suspend fun getChannelFlows(
        channelTypeId: Int,
        flowType: Int
    ) = dataRepository.getChannelFlows(channelTypeId, flowType).orEmpty().map { flow ->
        flow.getAsCoreModel()
    }.toMutableList()

    override suspend fun getActionFlows(
        actionTypeId: Int,
        flowType: Int
    ) = dataRepository.getActionFlows(actionTypeId, flowType).orEmpty().map { flow ->
        flow.getAsCoreModel()
    }.toMutableList()

    /**
     * Follows the same two-lookups-per-item pattern as getActionsTypes, with the same non-null
     * rule for name and description.
     */
    override suspend fun getRecipientGroups(): MutableList<RecipientGroup> {

        val groups = dataRepository.getRecipientGroups().orEmpty().toMutableList()
        groups.forEach { recipientGroup ->
            recipientGroup.nameLocalized = recipientGroup.name
            recipientGroup.descriptionLocalized = recipientGroup.descriptionLocalized

            val localize = dataRepository.getLocalize(0, recipientGroup.name!!)
            pickLocalized(localize)?.let { l ->
                recipientGroup.nameLocalized = l.text
            }

            val localizeDesc = dataRepository.getLocalize(0, recipientGroup.description!!)
            pickLocalized(localizeDesc)?.let { l ->
                recipientGroup.descriptionLocalized = l.text
            }
        }

        return groups
    }

    /**
     * The argument order is swapped here: the repository takes the channel type first, then the
     * key.
     */
    override suspend fun getLocalize(key: String, channelType: Int): Localize? {
        return dataRepository.getLocalize(channelType, key)

    }

    /**
     * Only names are localized here. orEmpty returns the repository's own list when it is
     * non-null, so its items are updated directly.
     */
    override suspend fun getChannelTypes(): List<ChannelType> {
        val types = dataRepository.getChannelTypes().orEmpty()
        types.forEach { channelType ->
            channelType.nameLocalized = channelType.name
            val localize = dataRepository.getLocalize(0, channelType.name!!)
            pickLocalized(localize)?.let { l ->
                channelType.nameLocalized = l.text
            }
        }

        return types
    }

    // Prefers the app language, then falls back to English.
    private fun pickLocalized(localize: Localize?): Localized? {
        val list = localize?.localizedList ?: return null
        val code = getAppLanguage()
        // For example, if the app language is "de" and the entries are "en" and "fr", the "en"
        // entry is chosen; with neither present, null is returned.
        return list.firstOrNull { it.locale == code }
            ?: list.firstOrNull { it.locale == "en" }
    }

    private fun getAppLanguage(): String {
        // Outside TaldaTecApp the language is fixed to "en". With no language setting, the device's
        // default language code is used.
        val app = context.applicationContext as? TaldaTecApp ?: return "en"
        return app.settings().language?.androidCode ?: Locale.getDefault().language
    }
}
