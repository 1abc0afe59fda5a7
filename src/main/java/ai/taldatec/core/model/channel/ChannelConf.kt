/*
 * Per-channel settings row with an optional dual version and batch size; ChannelConfUtils treats
 * it as empty when both are null.
 */
package ai.taldatec.core.model.channel

data class ChannelConf(
        var id: Long? = null,
        var channel: Int = ChannelType.ANY,
        var dualVersion: Int? = null,
        var batchSize: Int? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelConf) return false

        if (id != other.id) return false
        if (channel != other.channel) return false
        if (dualVersion != other.dualVersion) return false
        if (batchSize != other.batchSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        // A non-null Int adds directly: with a null id and channel 3, the result here is 3.
        result = 31 * result + channel
        result = 31 * result + (dualVersion?.hashCode() ?: 0)
        result = 31 * result + (batchSize?.hashCode() ?: 0)
        return result
    }
}
