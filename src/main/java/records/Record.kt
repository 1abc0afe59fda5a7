package records

/** A record of a known size. */
interface Record {
    fun recordSize(): Int
}
