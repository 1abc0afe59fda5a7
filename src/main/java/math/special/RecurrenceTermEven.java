/*
 * Continued-fraction terms built from alpha and beta, with the argument x scaling every getB
 * value.
 */
package math.special;

import org.apache.commons.math3.util.ContinuedFraction;

/**
 * Coefficients selected by index parity. getA is always 1.0, and getB takes one of two forms
 * depending on whether n is even or odd.
 */
public final class RecurrenceTermEven extends ContinuedFraction {
    public final double alpha;
    public final double beta;

    public RecurrenceTermEven(double alpha, double beta) {
        this.alpha = alpha;
        this.beta = beta;
    }

    @Override
    public final double getA(int n, double x) {
        return 1.0d;
    }

    @Override
    public final double getB(int n, double x) {
        int parity = n % 2;
        double beta = this.beta;
        double alpha = this.alpha;
        double numerator;
        double lower;
        double upper;
        // Even n = 2m: (alpha − m)·m·x over (beta + 2m − 1)(beta + 2m); n = 0 gives 0, or NaN when
        // beta is 0 or 1. Example alpha 2, beta 3, x 0.5, n 2: 0.5/20 = 0.025.
        if (parity == 0) {
            double m = n / 2.0d;
            numerator = (alpha - m) * m * x;
            double twoM = m * 2.0d;
            lower = beta + twoM - 1.0d;
            upper = beta + twoM;
        } else {
            double m = (n - 1.0d) / 2.0d;
            numerator = -((alpha + beta + m) * (beta + m) * x);
            double twoM = m * 2.0d;
            lower = beta + twoM;
            upper = beta + twoM + 1.0d;
        }
        return numerator / (upper * lower);
    }
}
