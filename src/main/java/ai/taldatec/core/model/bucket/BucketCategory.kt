/*
 * Category model grouping buckets; equality and hash cover id, name and the bucket list.
 */
package ai.taldatec.core.model.bucket

data class BucketCategory(
    var id: Long? = null,
    var name: String? = null,
    var buckets: List<Bucket>? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BucketCategory) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (buckets != other.buckets) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        // Bucket hashes are all equal, so this term varies only with list size and nullness: null
        // gives 0, empty gives 1.
        result = 31 * result + (buckets?.hashCode() ?: 0)
        return result
    }
}
