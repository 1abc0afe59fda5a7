package app.ui.clicks;

import ai.taldatec.app.ui.components.recipientpicker.importsheet.model.RowStatus;

/**
 * Maps each RowStatus ordinal to a 1-based case number for switch statements. Any ordinal not
 * listed stays 0.
 */
public abstract class RowStatusSwitchMap {
    public static final int[] $SwitchMap$ai$taldatec$app$ui$components$recipientpicker$importsheet$model$RowStatus;

    static {
        int[] map = new int[RowStatus.values().length];
        // NoSuchFieldError is swallowed so a missing constant leaves its slot at 0 instead of
        // failing class initialization.
        try {
            map[RowStatus.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RowStatus.NEED_REVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[RowStatus.SKIPPED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ai$taldatec$app$ui$components$recipientpicker$importsheet$model$RowStatus = map;
    }
}
