package typesystem.capture;

import types.Variance;

public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$types$Variance;

    static {
        // Slots for ordinals not listed below stay 0. Each try leaves its slot 0 if that constant
        // is missing at runtime.
        int[] mapping = new int[Variance.values().length];
        try {
            mapping[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.IN_VARIANCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Variance.OUT_VARIANCE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$Variance = mapping;
    }
}
