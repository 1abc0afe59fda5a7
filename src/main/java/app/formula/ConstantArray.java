/*
 * Presents one formula value as a single-row area of a given width on sheet 0. LookupFunction uses
 * it to return a not-found value when the return range is wider than one column. Column 0 holds
 * the value and every other column reads an empty text value. The row index is ignored.
 */
package app.formula;

import app.formula.eval.CellArea;
import app.formula.eval.FormulaValue;
import app.formula.eval.TextValue;

public final class ConstantArray implements CellArea {

    public final int width;
    public final FormulaValue value;

    public ConstantArray(int width, FormulaValue value){
        this.width = width;
        this.value = value;
    }

    @Override
    public final boolean isRowHidden(int row) {
        return false;
    }

    @Override
    public final int getFirstRow() {
        return 0;
    }

    @Override
    public final int getLastRow() {
        return 0;
    }

    /**
     * Row, column and sub-area views all come back null, so callers that slice this area get null.
     */
    @Override
    public final CellArea getRowArea(int index) {
        return null;
    }

    @Override
    public final int getFirstColumn() {
        return 0;
    }

    @Override
    public final int getHeight() {
        return 1;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    /**
     * The absolute, sheet and plain reads all go through getRelativeValue, because the area starts
     * at row 0, column 0.
     */
    @Override
    public final FormulaValue getAbsoluteValue(int row, int col) {
        return getRelativeValue(row, col);
    }

    @Override
    public final int getLastColumn() {
        // For example, width 3 gives 2 and width 1 gives 0.
        return this.width - 1;
    }

    @Override
    public final CellArea subArea(int firstRow, int lastRow, int firstCol, int lastCol) {
        return null;
    }

    @Override
    public final boolean containsRow(int row) {
        return row == 0;
    }

    @Override
    public final CellArea getColumnArea(int index) {
        return null;
    }

    @Override
    public final int getFirstSheetIndex() {
        return 0;
    }

    @Override
    public final int getLastSheetIndex() {
        return 0;
    }

    @Override
    public final boolean isColumn() {
        return false;
    }

    @Override
    public final FormulaValue getSheetValue(int arrayIndex, int row, int col) {
        return getRelativeValue(row, col);
    }

    @Override
    public final boolean containsColumn(int idx) {
        // With width 3, indexes 0 to 2 count as contained.
        return idx < this.width;
    }

    @Override
    public final FormulaValue getRelativeValue(int row, int col) {
        // Only column 0 is tested. For example, (5, 0) returns the stored value and (0, 2) returns
        // empty text.
        if (col != 0) {
            return new TextValue("");
        }
        return value;
    }

    @Override
    public final FormulaValue getValueAt(int row, int col) {
        return getRelativeValue(row, col);
    }

    @Override
    public final boolean isSubtotal(int rowIndex, int columnIndex) {
        return false;
    }
}
