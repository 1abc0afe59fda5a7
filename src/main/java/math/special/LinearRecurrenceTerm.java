/*
 * Supplies the continued-fraction terms regularizedGammaP uses for Q(a, x) when x ≥ a + 1, with
 * scale holding the shape a: getA is 2n + 1 − a + x and getB is n(a − n).
 */
package math.special;

import org.apache.commons.math3.util.ContinuedFraction;

public final class LinearRecurrenceTerm extends ContinuedFraction {
    public final double scale;

    public LinearRecurrenceTerm(double scale) {
        this.scale = scale;
    }

    @Override
    public final double getA(int n, double x) {
        // Example: n 1, scale 2, x 3 gives getA = 4 and getB = (2-1)·1 = 1. getB(0) is always 0.
        return n * 2.0d + 1.0d - this.scale + x;
    }

    @Override
    public final double getB(int n, double x) {
        double index = n;
        return (this.scale - index) * index;
    }
}
