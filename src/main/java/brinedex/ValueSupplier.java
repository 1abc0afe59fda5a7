/*
 * Supplies one part of a formatting entry on demand, chosen by a numeric property.
 */
package brinedex;

import java.util.function.Supplier;

public final class ValueSupplier implements Supplier {
    public final int property;
    public final ConditionalFormattingEntry entry;

    public ValueSupplier(ConditionalFormattingEntry entry, int property) {
        this.property = property;
        this.entry = entry;
    }

    @Override
    public final Object get() {
        // Property 0 yields the entry's header. Every other value, negatives included, yields its
        // rules.
        switch (this.property) {
            case 0:
                return this.entry.header;
            default:
                return this.entry.rules;
        }
    }
}
