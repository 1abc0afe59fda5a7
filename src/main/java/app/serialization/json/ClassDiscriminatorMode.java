/*
 * Three class discriminator modes, with an entries list that is built once from values() when the
 * enum loads.
 */
package app.serialization.json;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ClassDiscriminatorMode {

    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
