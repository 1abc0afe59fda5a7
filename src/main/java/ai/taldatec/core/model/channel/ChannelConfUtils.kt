/*
 * Extension treating a null config, or one lacking both settings, as empty.
 */
package ai.taldatec.core.model.channel

object ChannelConfUtils {
    fun ChannelConf?.isNullOrEmpty(): Boolean =
        this == null || (dualVersion == null && batchSize == null)
}
