package csv

import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportHeaderAliases
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportRowResolver
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportedRow
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

fun parseImportCsv(stream: InputStream, spec: ImportSpec): ImportResult {
    val lines = ArrayList<String>()
    // The whole stream is read into memory and closed by use() before parsing starts.
    BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).use { reader ->
        reader.lineSequence().forEach { lines.add(it) }
    }
    // The header is the row among the first 80 whose cells match the most distinct known columns
    val scanLimit = minOf(lines.size, 80)
    var bestMatches = 0
    var headerIndex = -1
    for (index in 0 until scanLimit) {
        val trimmed = lines[index].trim()
        if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
            val matched = ArrayList<ImportColumn>()
            for (cell in splitCsvLine(lines[index])) {
                val column = ImportHeaderAliases.match(cell)
                if (column != null) {
                    matched.add(column)
                }
            }
            val distinct = matched.toSet().size
            // Strictly greater means that on a tie the earliest row stays the header.
            if (distinct > bestMatches) {
                headerIndex = index
                bestMatches = distinct
            }
        }
    }
    if (bestMatches < 1) {
        headerIndex = -1
    }
    if (headerIndex == -1) {
        val empty = emptyList<ImportedRow>()
        return ImportResult(empty, empty, empty, empty)
    }
    val columnIndexes = LinkedHashMap<ImportColumn, Int>()
    // When two header cells map to the same column, the leftmost one is used.
    splitCsvLine(lines[headerIndex]).forEachIndexed { index, cell ->
        val column = ImportHeaderAliases.match(cell)
        if (column != null && !columnIndexes.containsKey(column)) {
            columnIndexes[column] = index
        }
    }
    val rows = ArrayList<ImportedRow>()
    // Lines above the header are ignored. Blank lines and lines starting with # are
    // skipped after it as well.
    for (index in headerIndex + 1 until lines.size) {
        val line = lines[index]
        val trimmed = line.trim()
        if (trimmed.isNotEmpty() && !trimmed.startsWith("#")) {
            val cells = splitCsvLine(line)
            rows.add(
                ImportRowResolver.resolve(
                    spec, index + 1,
                    cellValue(columnIndexes, cells, ImportColumn.DISPLAY_NAME),
                    cellValue(columnIndexes, cells, ImportColumn.INSTAGRAM_HANDLE),
                    cellValue(columnIndexes, cells, ImportColumn.X_TWITTER_HANDLE),
                    cellValue(columnIndexes, cells, ImportColumn.EMAIL),
                    cellValue(columnIndexes, cells, ImportColumn.PHONE_NUMBER),
                    cellValue(columnIndexes, cells, ImportColumn.PROFILE_OR_CHANNEL_URL),
                    cellValue(columnIndexes, cells, ImportColumn.POST_URL),
                    cellValue(columnIndexes, cells, ImportColumn.BROADCAST_LIST_NAME)
                )
            )
        }
    }
    val okRows = rows.filter { it.status == RowStatus.OK }
    val skippedRows = rows.filter { it.status == RowStatus.SKIPPED }
    val reviewRows = rows.filter { it.status == RowStatus.NEED_REVIEW }
    // The first list holds every resolved row. The other three are filtered by status, so
    // a row with any other status appears only in the first.
    return ImportResult(rows, okRows, skippedRows, reviewRows)
}

fun cellValue(columnIndexes: LinkedHashMap<ImportColumn, Int>, cells: ArrayList<String>, column: ImportColumn): String? {
    // Null when the header had no such column or the row has too few cells.
    val index = columnIndexes[column]
    if (index != null) {
        return cells.getOrNull(index)
    }
    return null
}

// Splits one CSV line; quotes group commas and a doubled quote inside quotes is a literal quote
fun splitCsvLine(line: String): ArrayList<String> {
    val cells = ArrayList<String>()
    val builder = StringBuilder()
    var inQuotes = false
    var i = 0
    while (i < line.length) {
        val ch = line[i]
        if (ch != '"') {
            if (ch != ',') {
                builder.append(ch)
            } else if (inQuotes) {
                builder.append(ch)
            } else {
                cells.add(builder.toString())
                builder.setLength(0)
            }
        } else {
            // A doubled quote only counts as a literal inside quotes. Outside them, ""
            // opens and closes an empty quoted section.
            if (inQuotes && i + 1 < line.length && line[i + 1] == '"') {
                builder.append('"')
                i += 2
                continue
            }
            inQuotes = !inQuotes
        }
        i++
    }
    cells.add(builder.toString())
    return cells
}
