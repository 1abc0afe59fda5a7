/*
 * Holds a table from InfoChipView.Status ordinals to the numbers 1 to 4 for ONLINE, OFFLINE,
 * WARNING and ERROR. The table is built once, when the class is first initialized.
 */
package ai.taldatec.app.ui.home.components;

public abstract class ChipStatusSwitchMap {
    public static final int[] $SwitchMap$ai$taldatec$app$ui$home$components$InfoChipView$Status;

    // Maps each status to its switch case; constants missing at runtime are skipped.
    static {
        // The array is sized from the enum at run time, and any ordinal left unset keeps the array
        // default of 0.
        int[] map = new int[InfoChipView.Status.values().length];
        try {
            map[InfoChipView.Status.ONLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[InfoChipView.Status.OFFLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[InfoChipView.Status.WARNING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[InfoChipView.Status.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ai$taldatec$app$ui$home$components$InfoChipView$Status = map;
    }
}
