package app.importsheet.parse

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportIssueCode
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportTarget
import csv.parseImportCsv
import org.apache.poi.EmptyFileException
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class ImportSheetReaderTest {

    // A phone-only channel: group 2, no default value
    private val spec = ImportSpec(supportedGroups = setOf(2))

    private fun workbookBytes(workbook: Workbook): ByteArray {
        workbook.use { wb ->
            val sheet = wb.createSheet("Recipients")
            sheet.createRow(0).createCell(0).setCellValue("My recipients")
            sheet.createRow(1).apply {
                createCell(0).setCellValue("Name")
                createCell(1).setCellValue("Phone Number (with country code)")
                createCell(2).setCellValue("Email Address")
            }
            sheet.createRow(2).apply {
                createCell(0).setCellValue("Ann")
                createCell(1).cellFormula = "442079460000*1"
            }
            sheet.createRow(3).apply {
                createCell(0).setCellValue("Bob")
                createCell(1).setCellValue("'0044 7700 900123")
            }
            sheet.createRow(4).apply {
                createCell(0).setCellValue("Cara")
                createCell(1).setCellValue("")
                createCell(2).setCellValue("cara@example.org")
            }
            val out = ByteArrayOutputStream()
            wb.write(out)
            return out.toByteArray()
        }
    }

    private fun assertRecipients(result: ImportResult, okRows: List<Int>, flaggedRow: Int) {
        assertEquals(3, result.rows.size)
        assertEquals(listOf("Ann", "Bob"), result.ok.map { it.displayName })
        assertEquals(okRows, result.ok.map { it.rowIndex1Based })
        assertEquals(listOf(setOf(ImportTarget.PHONE_NUMBER), setOf(ImportTarget.PHONE_NUMBER)), result.ok.map { it.selectedTargets })
        assertEquals("+447700900123", result.ok[1].phoneNumber)
        assertEquals(ImportIssueCode.LEADING_APOSTROPHE_REMOVED, result.ok[1].issues.last().code)

        // The row with an empty phone has only an email, which a phone-only channel cannot use
        val flagged = result.skipped.single()
        assertEquals(listOf(flagged), result.needAttention)
        assertEquals(flaggedRow, flagged.rowIndex1Based)
        assertNull(flagged.phoneNumber)
        assertEquals(
            listOf(ImportIssueCode.UNSUPPORTED_FIELD_IGNORED, ImportIssueCode.NO_USABLE_TARGET),
            flagged.issues.map { it.code },
        )
    }

    @Test
    fun readsRecipientsFromXlsxBelowATitleRow() {
        val result = ImportSheetReader.readWorkbook(ByteArrayInputStream(workbookBytes(XSSFWorkbook())), spec)

        assertRecipients(result, okRows = listOf(3, 4), flaggedRow = 5)
        // A numeric formula phone is evaluated and read as a whole number, without fraction or exponent
        assertEquals("442079460000", result.ok[0].phoneNumber)
    }

    @Test
    fun readsRecipientsFromLegacyXls() {
        val result = ImportSheetReader.readWorkbook(ByteArrayInputStream(workbookBytes(HSSFWorkbook())), spec)

        assertRecipients(result, okRows = listOf(3, 4), flaggedRow = 5)
    }

    @Test
    fun readsRecipientsFromCsvWithQuotedCells() {
        val text = "# exported list\n" +
            "Name,\"Phone Number (with country code)\",Email Address\n" +
            "Ann,\"+44 20 7946-0000\",\n" +
            "\" Bob \",'0044 7700 900123,\n" +
            "\n" +
            "Cara,,cara@example.org\n"

        val result = parseImportCsv(ByteArrayInputStream(text.toByteArray()), spec)

        // The comment line above the header and the blank line still count in row numbers
        assertRecipients(result, okRows = listOf(3, 4), flaggedRow = 6)
        assertEquals("+442079460000", result.ok[0].phoneNumber)
        assertEquals(ImportIssueCode.TRIMMED_SPACES, result.ok[1].issues.first().code)
    }

    @Test(expected = EmptyFileException::class)
    fun emptyWorkbookStreamThrows() {
        ImportSheetReader.readWorkbook(ByteArrayInputStream(ByteArray(0)), spec)
    }
}
