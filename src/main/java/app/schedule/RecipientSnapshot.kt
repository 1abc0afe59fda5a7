package app.schedule

/**
 * The fields that tell whether a recipient is already present: two snapshots are equal when name,
 * legacyValue, value, group and channel all are; ids and the other fields are not compared.
 */
data class RecipientSnapshot(
    var name: String? = null,
    var legacyValue: String? = null,
    var value: String? = null,
    var group: Int? = null,
    var channel: Int? = null,
)
