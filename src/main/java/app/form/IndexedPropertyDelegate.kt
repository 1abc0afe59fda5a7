/*
 * Holds one mutable integer index and uses it in three ways: to read a slot from a ValueBundle, to
 * build an IndexEntry, and to shift itself when a record is visited. The constructors set the
 * index, and visitRecord is the only method that changes it later, so reads and entries made after
 * a visit use the shifted position.
 */
package app.form

import app.support.PropertyRef
import bundle.ValueBundle
import delegates.ValueDelegate
import model.IndexEntry
import model.Slot
import records.Record
import source.EntrySource
import visitors.RecordVisitor

class IndexedPropertyDelegate : EntrySource, RecordVisitor, ValueDelegate {
    @JvmField
    var index: Int = 0

    constructor()

    constructor(index: Int, variant: Int) {
        // Only variant 4 keeps the given index; the others use fixed ones.
        this.index = when (variant) {
            1 -> 8
            4 -> index
            else -> 16
        }
    }

    constructor(marker: Short, index: Int) {
        this.index = index
    }

    constructor(variant: Int)

    override fun isSupported(): Boolean {
        throw NullPointerException()
    }

    override fun getValue(property: PropertyRef, thisRef: Any): Any? {
        val pair = thisRef as ValueBundle
        // The cast throws for any thisRef that is not a ValueBundle, and the current index,
        // including any visitRecord shifts, picks the value.
        return pair.values[index]
    }

    override fun label(): String = throw NullPointerException()

    override fun isReady(): Boolean {
        isSupported()
        throw NullPointerException()
    }

    override fun entries(): Array<Slot<Any?>> = throw NullPointerException()

    override fun toEntry(): IndexEntry = IndexEntry(index)

    override fun isActive(): Boolean = throw NullPointerException()

    override fun visitRecord(record: Record) {
        // Adds rather than replaces: with index 8 and a record size of 4, index becomes 12, and
        // each further visit adds again.
        index = record.recordSize() + index
    }
}
