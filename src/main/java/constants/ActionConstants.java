/*
 * Shared action constants: a companion instance, the special action codes 7 and 20 as a set, and
 * VERSION 1.
 */
package constants;

import kotlin.collections.SetsKt;

import java.util.Set;

public abstract class ActionConstants {
    public static final ActionConstantsCompanion INSTANCE = new ActionConstantsCompanion();
    public static final Set<Integer> SPECIAL_ACTIONS = SetsKt.setOf(new Integer[]{7, 20});
    public static final int VERSION;

    static {
        VERSION = 1;
    }
}
