/*
 * Message attached to a bucket through the bucket's id, with equality on id and bucket but not on
 * the text.
 */
package ai.taldatec.core.model.bucket

data class BucketMessage(
        var id: Long? = null,
        var bucket: Long? = null,
        var message: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != BucketMessage::class.java) return false

        other as BucketMessage

        // The message text is ignored, so two entries differing only in text are equal.
        if (id != other.id) return false
        if (bucket != other.bucket) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (bucket?.hashCode() ?: 0)
        return result
    }

    /**
     * Capacity 125 only presizes the builder; longer text still grows it.
     */
    override fun toString() = buildString(125) {
        append("BucketMessage(")
        append("id=")
        append(id)
        append(", bucket=")
        append(bucket)
        append(", message=")
        append(message)
        append(')')
    }
}
