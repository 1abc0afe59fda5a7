/*
 * Enumerates three action modes, a default plus two single-action ones, and exposes them as a
 * cached Kotlin EnumEntries list.
 */
package app.dialog;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionMode {
    DEFAULT,
    ACTION_1_ONLY,
    ACTION_2_ONLY;

    private static final EnumEntries<ActionMode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActionMode> getEntries() {
        return $ENTRIES;
    }
}
