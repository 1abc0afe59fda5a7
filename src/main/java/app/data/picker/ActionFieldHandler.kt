/*
 * Serves as several editor callbacks for an ActionEditorView, with the integer kind fixed at
 * construction choosing which one runs. Each branch reads owner.action and then writes a field
 * back into it, posts a bucket chip task, logs an event and opens the variables feature, or
 * compares poll options with each other. The expected type of value depends on kind, and the casts
 * throw if a caller passes another type.
 */
package app.data.picker

import ai.taldatec.app.module.appevent.data.AppEvent
import app.automation.showFeatureVariables
import app.logging.di.AppEventLoggerEntryPoint
import di.PremiumAccessEntryPoint
import dagger.hilt.android.EntryPointAccessors
import holders.PollOptionItem

class ActionFieldHandler(
    private val owner: ActionEditorView,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val actionModel = owner.action
        when (this.kind) {
            0 -> {
                // Kind 0 expects a Long and forwards it to the owner's repeatFragment callback;
                // nothing runs when that callback is null.
                owner.repeatFragment?.invoke(value as Long)
                return Unit
            }
            1 -> {
                // Kinds 1 and 3 behave the same: log VariableUsed, then return whatever
                // showFeatureVariables returns, passing an empty callback.
                EntryPointAccessors
                    .fromApplication(owner.context.applicationContext, AppEventLoggerEntryPoint::class.java)
                    .appEventLogger()
                    .logEvent(AppEvent.VariableUsed)
                return EntryPointAccessors
                    .fromApplication(owner.context.applicationContext, PremiumAccessEntryPoint::class.java)
                    .premiumAccessManager()
                    .showFeatureVariables(owner.context) {}
            }
            2 -> {
                actionModel?.message = value as CharSequence?
                return Unit
            }
            3 -> {
                EntryPointAccessors
                    .fromApplication(owner.context.applicationContext, AppEventLoggerEntryPoint::class.java)
                    .appEventLogger()
                    .logEvent(AppEvent.VariableUsed)
                return EntryPointAccessors
                    .fromApplication(owner.context.applicationContext, PremiumAccessEntryPoint::class.java)
                    .premiumAccessManager()
                    .showFeatureVariables(owner.context) {}
            }
            4 -> {
                actionModel?.title = value as CharSequence?
                return Unit
            }
            5 -> {
                // The bucket item leaves the model at once, while the chip change is posted to
                // variantsLayout's queue and runs later on the UI thread.
                val bucketHolder = value as BucketViewHolder
                val tagData = bucketHolder.item
                actionModel?.bucketDataHolders?.remove(tagData)
                owner.binding.variantsLayout.post(
                    ChipAddRemoveTask(owner, tagData, 1),
                )
                return Unit
            }
            6 -> {
                val currentHolder = value as RecipientInputHolder
                var match: PollOptionItem? = null
                // First other poll option with the same address
                for (option in actionModel?.pollOptionDataHolders.orEmpty()) {
                    val rec = option as PollOptionItem
                    if (rec.getOrCreateBinding() == currentHolder) {
                        continue
                    }
                    // Returns true once another option's text equals this holder's recipient text;
                    // the holder's own option is skipped by comparing bindings, and two null texts
                    // also count as equal.
                    if (rec.text?.toString() == currentHolder.recipientInfo?.text?.toString()) {
                        match = rec
                        break
                    }
                }
                return match != null
            }
            else -> {
                // Calls validate(false) on the holder of every poll option except the active one;
                // getOrCreateBinding may create a binding for options that have none yet.
                val activeHolder = value as RecipientInputHolder
                actionModel?.pollOptionDataHolders?.forEach { item ->
                    val r = item as PollOptionItem
                    val h = r.getOrCreateBinding()
                    if (h != activeHolder) {
                        val targetH = r.getOrCreateBinding() as RecipientInputHolder?
                        targetH?.validate(false)
                    }
                }
                return Unit
            }
        }
    }
}
