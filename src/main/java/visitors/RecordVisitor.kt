package visitors

import records.Record

/** Visits records one by one. */
interface RecordVisitor {
    fun visitRecord(record: Record)
}
