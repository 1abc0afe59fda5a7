/*
 * Immutable value that holds six EditText settings. TextViewUtils.setPhoneInputMode captures them
 * before it changes a field's layout and reads them back when it restores the field. equals
 * compares all six fields, and hashCode folds the same six with multiplier 31, so equal snapshots
 * hash alike.
 */
package app.text;

public final class EtSnapshot {
    public final int inputType;
    public final int minimumHeight;
    public final boolean singleLine;
    public final int minLines;
    public final int maxLines;
    public final boolean horizontallyScrolling;

    /**
     * The argument order differs from the field order: minLines comes before singleLine, and
     * maxLines is last.
     */
    public EtSnapshot(int inputType, int minimumHeight, int minLines, boolean singleLine, boolean horizontallyScrolling, int maxLines) {
        this.inputType = inputType;
        this.minimumHeight = minimumHeight;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.horizontallyScrolling = horizontallyScrolling;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EtSnapshot)) return false;
        EtSnapshot that = (EtSnapshot) other;
        return inputType == that.inputType &&
                minimumHeight == that.minimumHeight &&
                singleLine == that.singleLine &&
                minLines == that.minLines &&
                maxLines == that.maxLines &&
                horizontallyScrolling == that.horizontallyScrolling;
    }

    @Override
    public final int hashCode() {
        // With every int at 0 and both booleans false, the steps give 0, 38347, 1188757 and
        // 36851467. Adding Boolean.hashCode(false), which is 1237, yields 36852704.
        int result = Integer.hashCode(inputType) * 31;
        result = ((result + Integer.hashCode(minimumHeight)) * 31 + Boolean.hashCode(singleLine)) * 31;
        result = (result + Integer.hashCode(minLines)) * 31;
        result = (result + Integer.hashCode(maxLines)) * 31;
        result = Boolean.hashCode(horizontallyScrolling) + result;
        return result;
    }

    @Override
    public final String toString() {
        // The output labels singleLine as isSingleLine.
        return "EtSnapshot(inputType=" + inputType +
               ", minimumHeight=" + minimumHeight +
               ", isSingleLine=" + singleLine +
               ", minLines=" + minLines +
               ", maxLines=" + maxLines +
               ", horizontallyScrolling=" + horizontallyScrolling + ")";
    }
}
