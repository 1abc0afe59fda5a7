package source

import model.IndexEntry
import model.Slot

/** A source of entries. */
interface EntrySource {
    fun isSupported(): Boolean
    fun label(): String
    fun isReady(): Boolean
    fun entries(): Array<Slot<Any?>>
    fun toEntry(): IndexEntry
    fun isActive(): Boolean
}
