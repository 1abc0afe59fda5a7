/*
 * Builds the default expansion pipeline: a resolver over the Instagram DM, WhatsApp and Signal
 * expanders, wrapped in an engine.
 */
package ai.taldatec.core.data.expander

import ai.taldatec.core.data.expander.expanders.InstagramDMTaskExpander
import ai.taldatec.core.data.expander.expanders.SignalTaskExpander
import ai.taldatec.core.data.expander.expanders.WhatsAppTaskExpander

object TaskExpanders {

    fun defaultEngine(): TaskExpansionEngine {
        val resolver = TaskExpanderResolver(defaults())
        return TaskExpansionEngine(resolver)
    }

    /**
     * The resolver picks the first expander here whose supports() accepts the key and uses a no-op
     * otherwise.
     */
    fun defaults(): List<TaskExpander> = listOf(
        InstagramDMTaskExpander(),
        WhatsAppTaskExpander(),
        SignalTaskExpander()
    )
}
