package app.serialization.json;

import app.collections.DateFormatUtils;

import kotlin.enums.EnumEntries;

public enum ClassDiscriminatorMode {

    NONE,

    ALL_JSON_OBJECTS,

    POLYMORPHIC;

    /**
     * Returns the list built once from values(), in declaration order.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES;

    static {
        $ENTRIES = DateFormatUtils.entriesOf(values());
    }
}
