/*
 * Computes the gamma function, its logarithm and the upper regularized incomplete gamma ratio in
 * double precision. gammaSeriesRemainder is the shared kernel: on [-0.5, 1.5] it returns 1/Γ(1+x)
 * − 1, which gamma combines with the recurrence Γ(x+1) = xΓ(x) and logGammaSmallArg turns into log
 * Γ(1+x). Large arguments go through lanczosSum instead, and regularizedGammaP builds on logGamma
 * and LinearRecurrenceTerm.
 */
package math.special;

import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.util.FastMath;

public abstract class GammaFunctions {
    /**
     * lanczosSum reads all 15 entries: entry 0 is added as is, and entries 1 to 14 are each
     * divided by i + x.
     */
    public static final double[] LANCZOS_COEFFICIENTS = {0.9999999999999971d, 57.15623566586292d, -59.59796035547549d, 14.136097974741746d, -0.4919138160976202d, 3.399464998481189E-5d, 4.652362892704858E-5d, -9.837447530487956E-5d, 1.580887032249125E-4d, -2.1026444172410488E-4d, 2.1743961811521265E-4d, -1.643181065367639E-4d, 8.441822398385275E-5d, -2.6190838401581408E-5d, 3.6899182659531625E-6d};
    public static final double HALF_LOG_TWO_PI = FastMath.log(6.283185307179586d) * 0.5d;

    public static double gamma(double x) {
        double rounded = FastMath.floor(x);
        double fraction = x - rounded;
        // round half to even
        if (fraction > 0.5d) {
            // A value just above -1, such as -0.3, rounds to -0.0 rather than 0.0.
            rounded = rounded == -1.0d ? -0.0d : rounded + 1.0d;
        } else if (!(fraction < 0.5d)) {
            if (((long) rounded) % 2 != 0) {
                rounded += 1.0d;
            }
        }
        // Rounding serves only this pole test: -2.0 stays -2 and returns NaN, while -2.5 rounds to
        // -2 by the half-to-even rule and goes on.
        if (x == rounded && x <= 0.0d) {
            return Double.NaN;
        }
        double absX = FastMath.abs(x);
        if (absX <= 20.0d) {
            // Example x = 4.2: product becomes 3.2·2.2 = 7.04 and shifted stops at 2.2, giving
            // 7.04·Γ(2.2); shifted never passes 2.5, so shifted − 1 stays within the kernel's
            // range.
            if (x >= 1.0d) {
                double shifted = x;
                double product = 1.0d;
                while (shifted > 2.5d) {
                    double next = shifted - 1.0d;
                    product *= next;
                    shifted = next;
                }
                return product / (1.0d + gammaSeriesRemainder(shifted - 1.0d));
            }
            // Example x = -1.3: product becomes (-1.3)(-0.3) = 0.39 and x ends at -0.3, so the
            // result is Γ(0.7)/0.39; the parameter x is overwritten here.
            double product = x;
            while (x < -0.5d) {
                double next = x + 1.0d;
                product *= next;
                x = next;
            }
            return 1.0d / ((1.0d + gammaSeriesRemainder(x)) * product);
        }
        // Above 20 in magnitude, the product of the power, the exponential and lanczosSum gives
        // Γ(|x|).
        double base = absX + 4.7421875d + 0.5d;
        double power = FastMath.pow(base, absX + 0.5d);
        double scale = 2.5066282746310007d / absX;
        double scaledPower = scale * power;
        double expTerm = FastMath.exp(-base) * scaledPower;
        double absGamma = lanczosSum(absX) * expTerm;
        if (x > 0.0d) {
            return absGamma;
        }
        // Negative x uses the reflection formula Γ(x) = −π / (x·sin(πx)·Γ(−x)).
        return (-3.141592653589793d) / ((FastMath.sin(3.141592653589793d * x) * x) * absGamma);
    }

    public static double gammaSeriesRemainder(double x) {
        // The range [-0.5, 1.5] is inclusive; NaN passes both checks and comes back as NaN.
        if (x < -0.5d) {
            throw new NumberIsTooSmallException(Double.valueOf(x), Double.valueOf(-0.5d), true);
        }
        if (x > 1.5d) {
            throw new NumberIsTooLargeException(Double.valueOf(x), Double.valueOf(1.5d), true);
        }
        double t;
        // t folds x into [-0.5, 0.5], with x above 0.5 becoming x − 1; the sign of t picks one of
        // two rational fits, and for x > 0.5 the value is carried back from t to x. Example x =
        // 1.2: t = 0.2, returning (series − 1)·0.2/1.2.
        if (x <= 0.5d) {
            t = x;
        } else {
            t = x - 0.5d - 0.5d;
        }
        if (t < 0.0d) {
            double series = ((((((((((((((6.247308301164655e-09 * t + 6.116095104481416e-09)
                    / ((((((((1.9575583661463974e-10 * t + -6.077618957228252e-08) * t + 9.926418406727737e-07) * t
                    + -6.4304548177935305e-06) * t + -8.514194324403149e-06) * t + 0.0004939449793824468) * t
                    + 0.026620534842894922) * t + 0.203610414066807) * t + 1.0) * t + -2.056338416977607e-07) * t
                    + 1.133027231981696e-06) * t + -1.2504934821426706e-06) * t + -2.013485478078824e-05) * t
                    + 0.0001280502823881162) * t + -0.00021524167411495098) * t + -0.0011651675918590652) * t
                    + 0.0072189432466631) * t + -0.009621971527876973) * t + -0.04219773455554433) * t
                    + 0.16653861138229148) * t + -0.04200263503409524) * t + -0.6558780715202539) * t
                    + -0.42278433509846713;
            if (x > 0.5d) {
                return t * series / x;
            }
            return (series + 0.5d + 0.5d) * x;
        }
        double series = (((((((((((((((((((4.343529937408594e-15 * t + -1.2494415722763663e-13) * t
                + 1.5728330277104463e-12) * t + 4.686843322948848e-11) * t + 6.820161668496171e-10) * t
                + 6.8716741130671986e-09) * t + 6.116095104481416e-09) / ((((0.00026923694661863613 * t
                + 0.004956830093825887) * t + 0.054642130860422966) * t + 0.3056961078365221) * t + 1.0) * t
                + -2.056338416977607e-07) * t + 1.133027231981696e-06) * t + -1.2504934821426706e-06) * t
                + -2.013485478078824e-05) * t + 0.0001280502823881162) * t + -0.00021524167411495098) * t
                + -0.0011651675918590652) * t + 0.0072189432466631) * t + -0.009621971527876973) * t
                + -0.04219773455554433) * t + 0.16653861138229148) * t + -0.04200263503409524) * t
                + -0.6558780715202539) * t + 0.5772156649015329;
        if (x > 0.5d) {
            return (series - 0.5d - 0.5d) * (t / x);
        }
        return x * series;
    }

    /**
     * Callers here pass only x above 8 or magnitudes above 20, so no denominator i + x is zero.
     */
    public static double lanczosSum(double x) {
        double sum = 0.0d;
        int i = 14;
        while (i > 0) {
            sum += LANCZOS_COEFFICIENTS[i] / (i + x);
            i--;
        }
        return sum + LANCZOS_COEFFICIENTS[0];
    }

    public static double logGamma(double x) {
        if (!Double.isNaN(x) && x > 0.0d) {
            // Below 0.5 it uses log Γ(x) = log Γ(1 + x) − log x; NaN, zero and negatives fall
            // through to NaN.
            if (x < 0.5d) {
                return logGammaSmallArg(x) - FastMath.log(x);
            }
            if (x <= 2.5d) {
                return logGammaSmallArg(x - 0.5d - 0.5d);
            }
            // Example x = 5.3: steps = 3, product = 4.3·3.3·2.3, and the kernel runs at 1.3,
            // giving log Γ(2.3) + log(product); the kernel argument always lands in [0.5, 1.5).
            if (x <= 8.0d) {
                int steps = (int) FastMath.floor(x - 1.5d);
                double product = 1.0d;
                for (int i = 1; i <= steps; i++) {
                    product *= x - i;
                }
                return logGammaSmallArg(x - (steps + 1)) + FastMath.log(product);
            }
            double sum = lanczosSum(x);
            double base = x + 4.7421875d + 0.5d;
            return FastMath.log(sum / x) + ((((x + 0.5d) * FastMath.log(base)) - base) + HALF_LOG_TWO_PI);
        }
        return Double.NaN;
    }

    public static double logGammaSmallArg(double x) {
        if (x < -0.5d) {
            throw new NumberIsTooSmallException(Double.valueOf(x), Double.valueOf(-0.5d), true);
        }
        if (x > 1.5d) {
            throw new NumberIsTooLargeException(Double.valueOf(x), Double.valueOf(1.5d), true);
        }
        // The kernel gives 1/Γ(1 + x) − 1, so −log1p of it is log Γ(1 + x).
        return -FastMath.log1p(gammaSeriesRemainder(x));
    }

    /**
     * Returns the upper ratio Q(a, x) = 1 − P(a, x) with a = shape: NaN for NaN, shape ≤ 0 or x <
     * 0, and 1 at x = 0. Below shape + 1 it sums the series for P and returns 1 − P; otherwise it
     * evaluates a continued fraction for Q.
     */
    public static double regularizedGammaP(double shape, double x, double epsilon, int maxIterations) {
        boolean shapeIsNaN = Double.isNaN(shape);
        double lowerRatio = Double.NaN;
        if (!shapeIsNaN && !Double.isNaN(x) && !(shape <= 0.0d) && !(x < 0.0d)) {
            if (x == 0.0d) {
                return 1.0d;
            }
            double shapePlusOne = shape + 1.0d;
            if (x < shapePlusOne) {
                if (!Double.isNaN(shape) && !Double.isNaN(x) && !(shape <= 0.0d) && !(x < 0.0d)) {
                    if (x == 0.0d) {
                        lowerRatio = 0.0d;
                    } else if (x >= shapePlusOne) {
                        lowerRatio = 1.0d - regularizedGammaP(shape, x, epsilon, maxIterations);
                    } else {
                        // series expansion
                        double term = 1.0d / shape;
                        // Example shape 2, x 1: terms 1/2, 1/6, 1/24 … sum to about 0.718; times
                        // e^−1 that is P ≈ 0.264, so the method returns about 0.736.
                        double sum = term;
                        double n = 0.0d;
                        while (FastMath.abs(term / sum) > epsilon && n < maxIterations && sum < Double.POSITIVE_INFINITY) {
                            n += 1.0d;
                            term *= x / (shape + n);
                            sum += term;
                        }
                        // The check is on n alone, so reaching maxIterations throws even if the
                        // last term also met epsilon.
                        if (n >= maxIterations) {
                            throw new MaxCountExceededException(LocalizedFormats.MAX_COUNT_EXCEEDED, Integer.valueOf(maxIterations), new Object[0]);
                        }
                        // An infinite sum counts as P = 1, making the result 0.
                        lowerRatio = Double.isInfinite(sum) ? 1.0d : FastMath.exp(FastMath.log(x) * shape + -x - logGamma(shape)) * sum;
                    }
                }
                return 1.0d - lowerRatio;
            }
            // continued fraction
            double fraction = 1.0d / new LinearRecurrenceTerm(shape).evaluate(x, epsilon, maxIterations);
            return FastMath.exp(FastMath.log(x) * shape + -x - logGamma(shape)) * fraction;
        }
        return Double.NaN;
    }
}
