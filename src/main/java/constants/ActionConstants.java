package constants;

import L7.k_2;

import java.util.Set;

public abstract class ActionConstants {
    public static final ActionConstantsCompanion INSTANCE = new ActionConstantsCompanion();
    /**
     * A fixed set built once at class load; VERSION is set in the static block.
     */
    public static final Set<Integer> SPECIAL_ACTIONS = k_2.H0(new Integer[]{7, 20});
    public static final int VERSION;

    static {
        VERSION = 1;
    }
}
