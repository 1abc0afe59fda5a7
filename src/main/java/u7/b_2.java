/*
 * Maps each t7.b_2 constant's ordinal to a fixed case number from 1 to 4, so a switch over that
 * enum can look up its branch in this array.
 */
package u7;

public abstract class b_2 {
    // Switch-case index for each t7.b_2 constant, keyed by ordinal.
    public static final int[] $SwitchMap$t7$b_2 = new int[t7.b_2.values().length];

    static {
        // Each store sits in its own try, so a constant that is absent at run time leaves its slot
        // at 0, the default branch, instead of failing the class load.
        try {
            $SwitchMap$t7$b_2[t7.b_2.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$t7$b_2[t7.b_2.ALPHANUMERIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$t7$b_2[t7.b_2.BYTE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$t7$b_2[t7.b_2.KANJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
