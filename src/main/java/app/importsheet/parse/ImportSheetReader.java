/*
 * Reads the first sheet of an Excel workbook from a stream and turns each data row into an
 * imported row, grouped by status. It picks OLE2 or OOXML from the stream's magic bytes, finds a
 * header row by matching cell text against column aliases, and maps each recognized column to its
 * first cell index. It then formats the mapped cells of every later row and passes them, with the
 * spreadsheet row number, to the row resolver. A workbook with no sheets, no matching header or a
 * missing header row gives four empty lists.
 */
package app.importsheet.parse;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;

import org.apache.poi.EmptyFileException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.usermodel.WorkbookProvider;

import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportHeaderAliases;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.data.ImportRowResolver;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportColumn;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportResult;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportSpec;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.ImportedRow;
import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus;

import kotlin.io.CloseableKt;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceLoader;

import kotlin.text.StringsKt;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public final class ImportSheetReader {

    public static ImportResult readWorkbook(InputStream promptSource, ImportSpec spec) {
        try {
            // The wrapped stream supports mark and reset, so magic bytes can be peeked without
            // consuming them.
            InputStream stream = FileMagic.prepareToCheckMagic(promptSource);
            byte[] firstByte = new byte[1];
            // Reading one byte and resetting catches empty input early, so it raises
            // EmptyFileException instead of an unknown-type error.
            stream.mark(1);
            if (stream.read(firstByte) < 1) {
                throw new EmptyFileException();
            }
            stream.reset();
            FileMagic fileMagic = FileMagic.valueOf(stream);
            Workbook workbook;
            // OOXML is built straight from the stream by the first service-loaded provider that
            // accepts the type. If none is on the classpath, an IOException is thrown.
            if (FileMagic.OOXML == fileMagic) {
                Iterator providers = ServiceLoader.load(WorkbookProvider.class, WorkbookFactory.class.getClassLoader()).iterator();
                WorkbookProvider provider;
                do {
                    if (!providers.hasNext()) {
                        throw new IOException("Your InputStream was neither an OLE2 stream, nor an OOXML stream or you haven't provide the poi-ooxml*.jar in the classpath/modulepath - FileMagic: "
                                + fileMagic + ", having providers: " + ServiceLoader.load(WorkbookProvider.class, WorkbookFactory.class.getClassLoader()));
                    }
                    provider = (WorkbookProvider) providers.next();
                } while (!provider.accepts(fileMagic));
                workbook = provider.create(stream);
            } else {
                if (FileMagic.OLE2 != fileMagic) {
                    throw new IOException("Can't open workbook - unsupported file type: " + fileMagic);
                }
                // OLE2 data is parsed into a POIFS file system, and the provider receives its root
                // directory instead of the stream.
                POIFSFileSystem fileSystem = new POIFSFileSystem(stream);
                DirectoryNode root = fileSystem.getRoot();
                // An OLE2 container holding an OOXML package is opened as OOXML
                if (root.hasEntry("EncryptedPackage") || root.hasEntry("Package")) {
                    fileMagic = FileMagic.OOXML;
                }
                Iterator providers = ServiceLoader.load(WorkbookProvider.class, WorkbookFactory.class.getClassLoader()).iterator();
                WorkbookProvider provider;
                do {
                    if (!providers.hasNext()) {
                        throw new IOException("Your InputStream was neither an OLE2 stream, nor an OOXML stream or you haven't provide the poi-ooxml*.jar in the classpath/modulepath - FileMagic: "
                                + fileMagic + ", having providers: " + ServiceLoader.load(WorkbookProvider.class, WorkbookFactory.class.getClassLoader()));
                    }
                    provider = (WorkbookProvider) providers.next();
                } while (!provider.accepts(fileMagic));
                workbook = provider.create(root, null);
            }
            ImportResult result;
            try {
                // Only the first sheet is read.
                Sheet s = workbook.getNumberOfSheets() > 0 ? workbook.getSheetAt(0) : null;
                EmptyList empty = EmptyList.INSTANCE;
                if (s == null) {
                    result = new ImportResult(empty, empty, empty, empty);
                } else {
                    Integer h = findHeaderRowIndex(s);
                    if (h == null) {
                        result = new ImportResult(empty, empty, empty, empty);
                    } else {
                        int headerIndex = h.intValue();
                        Row headerRow = s.getRow(headerIndex);
                        if (headerRow == null) {
                            result = new ImportResult(empty, empty, empty, empty);
                        } else {
                            final Row row = headerRow;
                            // getLastCellNum is one past the last cell index, so 0..last-1 covers
                            // every cell. A row with no cells reports -1, which gives an empty
                            // range.
                            short lastColumn = row.getLastCellNum();
                            IntProgression range = new IntRange(0, lastColumn - 1);
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                            Iterator it = range.iterator();
                            while (it.hasNext()) {
                                // Header text comes from the cell's toString without a formatter.
                                // Missing cells become empty strings, so list positions stay equal
                                // to column indexes.
                                String text = formatCellValue(row.getCell(((IntIterator) it).nextInt()), null, null);
                                if (text == null) {
                                    text = "";
                                }
                                arrayList.add(text);
                            }
                            List headers = arrayList;
                            // Insertion-ordered map from recognized column to cell index. The
                            // leftmost match wins: if cells 1 and 3 both match EMAIL, EMAIL maps
                            // to 1.
                            LinkedHashMap colIndexByColumn = new LinkedHashMap();
                            int index = 0;
                            for (Object obj : headers) {
                                int columnIndex = index + 1;
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                }
                                ImportColumn col = ImportHeaderAliases.INSTANCE.match((String) obj);
                                if (col != null && !colIndexByColumn.containsKey(col)) {
                                    colIndexByColumn.put(col, Integer.valueOf(index));
                                }
                                index = columnIndex;
                            }
                            ArrayList rows = new ArrayList();
                            DataFormatter formatter = new DataFormatter();
                            // One formatter and one evaluator are shared by all data rows, so
                            // formula cells are evaluated against this workbook.
                            FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
                            ImportColumn importColumn = ImportColumn.DISPLAY_NAME;
                            ImportColumn importColumn2 = ImportColumn.INSTAGRAM_HANDLE;
                            int lastRow = s.getLastRowNum();
                            // Data starts right after the header. Rows with no record in the sheet
                            // are skipped rather than resolved as empty.
                            for (int i = headerIndex + 1; i <= lastRow; i++) {
                                Row dataRow = s.getRow(i);
                                if (dataRow != null) {
                                    // The row number passed is i + 1, the one-based number a
                                    // spreadsheet shows; for example, index 4 is reported as row
                                    // 5. Columns the header did not match give null text.
                                    rows.add(ImportRowResolver.INSTANCE.resolve(spec, i + 1, cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, importColumn), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, importColumn2), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.X_TWITTER_HANDLE), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.EMAIL), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.PHONE_NUMBER), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.PROFILE_OR_CHANNEL_URL), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.POST_URL), cellTextForColumn(colIndexByColumn, dataRow, formatter, evaluator, ImportColumn.BROADCAST_LIST_NAME)));
                                }
                            }
                            result = partitionRows(rows);
                        }
                    }
                }
            } catch (Throwable th) {
                // On failure, closeFinally closes the workbook and attaches any close error to the
                // original as suppressed, and the original is rethrown.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(workbook, th);
                }
            }
            // On success the workbook is closed only after every row has been read from it.
            workbook.close();
            return result;
        } catch (Throwable thrown) {
            // Every failure, checked or unchecked, is rethrown unchanged without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when the column had no header match or the row has no cell at that index.
     * Otherwise it returns the formatted, trimmed text.
     */
    public static final String cellTextForColumn(LinkedHashMap map, Row row, DataFormatter dataFormatter, FormulaEvaluator formulaEvaluator, ImportColumn importColumn) {
        Integer num = (Integer) map.get(importColumn);
        Cell cell = num != null ? row.getCell(num.intValue()) : null;
        if (cell != null) {
            return formatCellValue(cell, dataFormatter, formulaEvaluator);
        }
        return null;
    }

    /**
     * With no formatter, the cell's trimmed toString is returned.
     */
    public static String formatCellValue(Cell cell, DataFormatter dataFormatter, FormulaEvaluator formulaEvaluator) {
        if (cell != null) {
            if (dataFormatter == null) {
                return cell.toString();
            }
            CellType cellType = cell.getCellType();
            if (cellType == CellType.FORMULA) {
                // A formula cell takes the type of its evaluated result. With no evaluator, or a
                // null result, it keeps FORMULA, which maps to 0 and goes to the formatter.
                cellType = formulaEvaluator != null ? formulaEvaluator.evaluateFormulaCell(cell) : null;
                if (cellType == null) {
                    cellType = cell.getCellType();
                }
            }
            // A null type gives -1, and unmapped types give 0; both fall through to the formatter.
            int typeIndex = cellType == null ? -1 : ImportCellTypeSwitchMap.$EnumSwitchMapping$0[cellType.ordinal()];
            String text;
            if (typeIndex == 1) {
                text = cell.getStringCellValue();
            } else if (typeIndex == 2) {
                text = String.valueOf(cell.getBooleanCellValue());
            } else if (typeIndex == 3) {
                // Whole numbers are written without a fraction, others go through the formatter
                BigDecimal bigDecimal = BigDecimal.valueOf(cell.getNumericCellValue());
                // Example: 12.0 strips to scale 0 and prints 12. 1000.0 strips to 1E+3 with scale
                // -3, yet setScale(0) prints 1000. 12.5 keeps scale 1 and goes to the
                // DataFormatter. Zero is replaced by a scale-0 zero so it prints 0.
                text = (bigDecimal.signum() != 0 ? bigDecimal.stripTrailingZeros() : new BigDecimal(BigInteger.ZERO, 0)).scale() <= 0 ? bigDecimal.setScale(0, RoundingMode.HALF_UP).toPlainString() : dataFormatter.formatCellValue(cell, formulaEvaluator);
            } else {
                // Blank cells (case 4) give null; every other type is formatted as displayed.
                text = typeIndex != 4 ? dataFormatter.formatCellValue(cell, formulaEvaluator) : null;
            }
            if (text != null) {
                return StringsKt.trim(text).toString();
            }
        }
        return null;
    }

    // Picks the row, among the first ones, whose cells match the most distinct import columns
    public static Integer findHeaderRowIndex(Sheet sheet) {
        // Scans row indexes 0 through min(lastRowNum, 50) inclusive, at most 51 rows. A negative
        // lastRowNum skips the loop and returns null.
        int length = Math.min(sheet.getLastRowNum(), 50);
        Integer bestRowIndex = null;
        int bestScore = 0;
        if (length >= 0) {
            int rowIndex = 0;
            while (true) {
                Row candidate = sheet.getRow(rowIndex);
                if (candidate != null) {
                    Row row = candidate;
                    short lastColumn = row.getLastCellNum();
                    IntProgression range = new IntRange(0, lastColumn - 1);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = range.iterator();
                    while (it.hasNext()) {
                        Cell cell = row.getCell(((IntIterator) it).nextInt());
                        // Each non-blank cell contributes its trimmed toString text.
                        String text = cell != null ? formatCellValue(cell, null, null) : null;
                        if (text != null) {
                            text = StringsKt.trim(text).toString();
                        }
                        if (text == null || StringsKt.isBlank(text)) {
                            text = null;
                        }
                        if (text != null) {
                            arrayList.add(text);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        ImportColumn col = ImportHeaderAliases.INSTANCE.match((String) it2.next());
                        if (col != null) {
                            arrayList2.add(col);
                        }
                    }
                    // The score counts distinct columns, so a row repeating one alias counts once.
                    // Strict greater-than keeps the earliest row on a tie: if rows 0 and 2 both
                    // score 3, row 0 wins.
                    int distinctCount = CollectionsKt.distinct(arrayList2).size();
                    if (distinctCount > bestScore) {
                        bestScore = distinctCount;
                        bestRowIndex = Integer.valueOf(rowIndex);
                    }
                }
                if (rowIndex == length) {
                    break;
                }
                rowIndex++;
            }
        }
        // A row with no matched column never lifts the score above 0, so a sheet with no alias
        // returns null.
        if (bestScore >= 1) {
            return bestRowIndex;
        }
        return null;
    }

    /**
     * Makes three passes over the same list, each keeping the original order. The full list goes
     * first, so rows of any other status appear only there.
     */
    public static ImportResult partitionRows(ArrayList list) {
        List list2 = list;
        Collection destination = new ArrayList();
        for (Object element : list2) {
            if (((ImportedRow) element).getStatus() == RowStatus.OK) {
                destination.add(element);
            }
        }
        List list3 = (List) destination;
        Collection destination2 = new ArrayList();
        for (Object element2 : list2) {
            if (((ImportedRow) element2).getStatus() == RowStatus.SKIPPED) {
                destination2.add(element2);
            }
        }
        List list4 = (List) destination2;
        Collection destination3 = new ArrayList();
        for (Object element3 : list2) {
            if (((ImportedRow) element3).getStatus() == RowStatus.NEED_REVIEW) {
                destination3.add(element3);
            }
        }
        return new ImportResult(list, list3, list4, (List) destination3);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
