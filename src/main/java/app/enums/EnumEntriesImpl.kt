/*
 * Presents an array of enum constants as a read-only, serializable list whose lookups rely on each
 * constant sitting at its own ordinal index; when serialized, it writes an EnumEntriesSerialized
 * holding the array in its place.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesImpl<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // An element belongs here when the entry at its ordinal is that same constant
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] == element
    }

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * A constant can only sit at its own ordinal, so the first and last index always match.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
