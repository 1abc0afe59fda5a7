/*
 * Abstract base for an open helper that exposes bounds-checked row access over `count` and
 * declares the database lifecycle hooks for subclasses. Its companion deletes a database file by
 * name. The delete skips in-memory names and blank names, and logs failures instead of throwing
 * them.
 */
package app.database

import app.cursor.CursorItem
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.IOException
import app.db.sqlite.SupportDatabase

abstract class AbstractSqliteHelper(override val count: Int, val classId: Int) : SupportOpenHelper {

    abstract fun getRowCount(): Int

    abstract fun getColumnCount(): Int

    abstract fun getPosition(): Int

    abstract fun getWindowSize(): Int

    abstract fun getRow(row: Int): CursorItem

    /**
     * Valid rows are 0..count-1. With count 5, row 5 throws "outside range (0..4)". With count 0,
     * every row throws.
     */
    override fun getItem(row: Int): CursorItem {
        var requiredSize = count
        if (row < 0 || row >= requiredSize)
            throw IllegalArgumentException("Specified index ".plus(row).plus(" is outside range (0..").plus(requiredSize - 1).plus(")"))

        return this.getRow(row)
    }

    /**
     * No-op by default, so subclasses override it only when they need it.
     */
    open fun onConfigure(db: SupportDatabase) {}

    @Throws(Exception::class)
    abstract fun onCreate(db: SupportDatabase)

    @Throws(Exception::class)
    abstract fun onUpgrade(db: SupportDatabase, oldVersion: Int, newVersion: Int)

    @Throws(Exception::class)
    abstract fun onDowngrade(db: SupportDatabase, oldVersion: Int, newVersion: Int)

    @Throws(IOException::class)
    abstract fun onCorruption(db: SupportDatabase)

    abstract fun getVersion(): Int

    companion object {
        @JvmStatic
        fun deleteDatabaseFile(fileName: String) {
            // ":memory:" in any letter case names no file, so nothing is deleted.
            if (fileName.equals(":memory:", ignoreCase = true))
                return

            // trim characters up to ' ' from both ends
            var start = 0
            var end = fileName.length - 1

            var startIndicator = false
            // First moves `start` past characters with code ≤ 32, then moves `end` back past them.
            // For "  a.db ", start becomes 2 and end becomes 5, giving "a.db". An all-blank name
            // ends with start = end + 1, which gives an empty result.
            while (start <= end) {
                var candidate = if(!startIndicator) fileName[start] else fileName[end]
                var startFlag = !startIndicator
                var equalTo32 = candidate.code <= 32

                if (startFlag) {
                    if (equalTo32) start++ else startIndicator = true
                } else {
                    if (equalTo32) end--
                    else break
                }
            }

            val extractedFileName = fileName.subSequence(start, end + 1).toString()
            // The trimmed name is used only for this emptiness check, and the untrimmed `fileName`
            // is what gets deleted.
            if (extractedFileName.isEmpty())
                return


            Log.w("SupportSQLite", "deleting the database file: ".plus(fileName))
            try {
                SQLiteDatabase.deleteDatabase(File(fileName))
                return
            } catch (error: Exception) {
                // A failed delete is only logged, so callers cannot tell that it failed.
                Log.w("SupportSQLite", "delete failed: ", error)
            }
        }
    }
}
