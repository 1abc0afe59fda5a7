/*
 * Matches an object against one expected id: mode 0 compares a menu item's id, and any other mode
 * compares the id packed into a tagged entry's bits.
 */
package app.dispatch;

import app.model.TaggedEntry;

import android.view.MenuItem;

import java.util.function.Predicate;

public final class ItemPredicate implements Predicate {
    public final int mode;
    public final int expected;

    public ItemPredicate(int expected, int mode) {
        this.mode = mode;
        this.expected = expected;
    }

    @Override
    public final boolean test(Object o) {
        switch (mode) {
            case 0:
                return ((MenuItem) o).getItemId() == expected;
            // Example: bits 0x4005 mask to 5 and match expected 5; the mask keeps the value below
            // 16384, so the short cast never changes it.
            default:
                // Only the low 14 bits carry the id
                return (short) (((TaggedEntry) o).bits & 0x3fff) == expected;
        }
    }
}
