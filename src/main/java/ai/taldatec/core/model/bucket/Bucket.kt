/*
 * Bucket model whose message count falls back to its loaded message list, and whose equality rests
 * on id alone.
 */
package ai.taldatec.core.model.bucket

data class Bucket(
        var id: Long? = null,
        var category: Long? = null,
        var name: String? = null,
        var colorName: String? = null,
        var colorCode: String? = null,
        var description: String? = null,
        var bucketMessages: List<BucketMessage>? = null
) {

    // Falls back to the size of the loaded messages when no count was set
    var bucketMessageCount: Int? = null
        get() = field ?: bucketMessages?.size ?: 0

    var bucketCategory: BucketCategory? = null

    /**
     * Only id is compared, so two buckets with null ids are equal whatever their names.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Bucket::class.java) return false

        other as Bucket

        if (id != other.id) return false

        return true
    }

    /**
     * Every Bucket shares one hash, which stays consistent with id-only equality even after id is
     * reassigned.
     */
    override fun hashCode() = Bucket::class.hashCode()
}
