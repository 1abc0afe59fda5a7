/*
 * Maps Apache POI cell types to the case numbers that ImportSheetReader.formatCellValue switches
 * on: string 1, boolean 2, numeric 3 and blank 4. Every other type stays 0.
 */
package app.importsheet.parse;

import org.apache.poi.ss.usermodel.CellType;

public abstract class ImportCellTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[CellType.values().length];
        // Each slot is guarded, so a constant missing from the loaded CellType enum leaves that
        // slot at 0 instead of failing class initialization.
        try {
            iArr[CellType.STRING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CellType.BOOLEAN.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CellType.NUMERIC.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CellType.BLANK.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
