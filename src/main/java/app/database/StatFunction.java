/*
 * Computes statistical spreadsheet functions, with one shared instance per kind. evaluate requires
 * exactly three arguments and passes ctx.c and ctx.d on as rowPos and colPos. evaluateCell then
 * branches on kind, reads and validates each argument, and returns Mb.f constants for bad input
 * rather than throwing. An Mb.g_2 raised while reading an argument is turned into the value it
 * carries. The numeric work for NORM.INV and the t tail sits in the static helpers normInv and
 * tailProbability.
 */
package app.database;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * Statistical probability functions.
 *
 * Supported functions:
 * <ul>
 *   <li>{@code FORECAST(x, ys, xs)} — linear-regression forecast: slope × x + intercept</li>
 *   <li>{@code NORM.INV(probability, mean, std_dev)} — inverse of the normal CDF</li>
 *   <li>{@code STANDARDIZE(x, mean, std_dev)} — z-score: (x − mean) / std_dev</li>
 *   <li>{@code TDIST(x, df, tails)} — one-tailed (1) or two-tailed (2) Student-t tail probability</li>
 *   <li>{@code T.DIST(x, df, cumulative)} — Student-t CDF (cumulative) or PDF</li>
 * </ul>
 */
public final class StatFunction extends ThreeArgFunction implements Evaluable {

    // ── NORM.INV ─────────────────────────────────────────────────────────────

    /**
     * Returns the inverse of the normal cumulative distribution function
     * for the given probability.
     *
     * @param probability a probability in [0, 1]
     * @param mean        the distribution mean
     * @param stdDev      the distribution standard deviation
     * @return           the value {@code u} such that {@code Φ((u - mean) / stdDev) = probability}
     * @throws Aa.h  if {@code probability} is outside {@code [0, 1]}
     */
    public static double normInv(final double probability, final double mean, final double stdDev) {
        // instance is discarded; only the constructor runs
        new za.b_2(mean, stdDev);
        if (probability < 0.0 || probability > 1.0) {
            throw new Aa.h(Double.valueOf(probability), Integer.valueOf(0), Integer.valueOf(1));
        }
        // centered maps probability from [0, 1] onto [-1, 1]; p = 0.975 gives 0.95.
        final double scale = stdDev * za.b_2.q;
        final double centered = probability * 2.0 - 1.0;
        // piecewise polynomial in w = -log(1 - centered^2)
        final double w = -Ha.g_2.f((1.0 + centered) * (1.0 - centered), null);
        double result;
        // The bands of w pick among three polynomial fits in different variables: w itself below
        // 6.25, sqrt(w) below 16, and sqrt(w) beyond. Each variable is shifted so it is centered
        // within its band.
        if (w < 6.25) {
            final double v = w - 3.125;
            final double poly = ((((((((((((((((((((-3.64441206401782e-21 * v + -1.6850591381820166e-19) * v + 1.28584807152564e-18)
                    * v + 1.1157877678025181e-17) * v + -1.333171662854621e-16) * v + 2.0972767875968562e-17) * v
                    + 6.637638134358324e-15) * v + -4.054566272975207e-14) * v + -8.151934197605472e-14) * v
                    + 2.6335093153082323e-12) * v + -1.2975133253453532e-11) * v + -5.415412054294628e-11) * v
                    + 1.0512122733215323e-09) * v + -4.112633980346984e-09) * v + -2.9070369957882005e-08) * v
                    + 4.2347877827932404e-07) * v + -1.3654692000834679e-06) * v + -1.3882523362786469e-05) * v
                    + 0.00018673420803405714) * v + -0.000740702534166267) * v + -0.006033670871430149) * v
                    + 0.24015818242558962;
            result = poly * v + 1.6536545626831027;
        } else if (w < 16.0) {
            final double v = Math.sqrt(w) - 3.25;
            final double poly = ((((((((((((((((2.2137376921775787e-09 * v + 9.075656193888539e-08) * v + -2.7517406297064545e-07)
                    * v + 1.8239629214389228e-08) * v + 1.5027403968909828e-06) * v + -4.013867526981546e-06) * v
                    + 2.9234449089955446e-06) * v + 1.2475304481671779e-05) * v + -4.7318229009055734e-05) * v
                    + 6.828485145957318e-05) * v + 2.4031110387097894e-05) * v + -0.0003550375203628475) * v
                    + 0.0009532893797373805) * v + -0.0016882755560235047) * v + 0.002491442096107851) * v
                    + -0.003751208507569241) * v + 0.005370914553590064) * v + 1.0052589676941592;
            result = poly * v + 3.0838856104922208;
        } else if (Double.isInfinite(w)) {
            result = Double.POSITIVE_INFINITY;
        } else {
            final double v = Math.sqrt(w) - 5.0;
            final double poly = ((((((((((((((-2.7109920616438573e-11 * v + -2.555641816996525e-10) * v + 1.5076572693500548e-09)
                    * v + -3.789465440126737e-09) * v + 7.61570120807834e-09) * v + -1.496002662714924e-08) * v
                    + 2.914795345090108e-08) * v + -6.771199775845234e-08) * v + 2.2900482228026655e-07) * v
                    + -9.9298272942317e-07) * v + 4.526062597223154e-06) * v + -1.968177810553167e-05) * v
                    + 7.599527703001776e-05) * v + -0.00021503011930044477) * v + -0.00013871931833623122) * v
                    + 1.0103004648645344;
            result = poly * v + 4.849906401408584;
        }
        // The sign comes only from centered. For p = 0.5 centered is 0, so whenever result is
        // finite the answer is exactly mean.
        return result * centered * scale + mean;
    }

    // ── T.DIST ───────────────────────────────────────────────────────────────

    /**
     * Returns 1 − CDF of the Student-t distribution at {@code x}.
     */
    public static double tailProbability(final int df, final double x) {
        // Only the sign of df is checked; the ratio below uses it as a double.
        if (df <= 0) {
            throw new Aa.g_2(Ba.c.DEGREES_OF_FREEDOM, Double.valueOf((double) df));
        }
        // these results are unused
        Ea.d.d((df + 1.0) / 2.0);
        Ha.g_2.f(Math.PI, null);
        Ha.g_2.f(df, null);
        Ea.d.d(df / 2.0);
        double z;
        // x = 0 short-circuits to 0.5, so tailProbability(df, 0) is 0.5 for any valid df.
        if (x == 0.0) {
            z = 0.5;
        } else {
            final double ratio = df / (x * x + df);
            final double ib = Ea.a_2.d(ratio, df * 0.5, 0.5);
            z = x < 0.0 ? 0.5 * ib : 1.0 - ib * 0.5;
        }
        // For x > 0 this equals ib / 2; for x < 0 it equals 1 − ib / 2.
        return 1.0 - z;
    }

    // ── Generic Evaluable wrapper ─────────────────────────────────────
    public final int kind;

    /**
     * One shared instance per function kind.
     */
    public static final StatFunction FORECAST = new StatFunction(0);
    public static final StatFunction NORM_INV = new StatFunction(1);
    public static final StatFunction STANDARDIZE = new StatFunction(2);
    public static final StatFunction CHISQ_DIST = new StatFunction(3);
    public static final StatFunction T_DIST = new StatFunction(4);

    /**
     * kind is not range-checked; any value other than 0–3 takes the default branch of
     * evaluateCell.
     */
    public StatFunction(final int kind) {
        this.kind = kind;
    }

    /**
     * Dispatches to the function selected by {@code kind}.
     */
    @Override
    public final Mb.C_2 evaluateCell(final int rowPos, final int colPos, final Mb.C_2 a0, final Mb.C_2 a1, final Mb.C_2 a2) {
        switch (kind) {
            case 0: // FORECAST(x, ys, xs)
                try {
                    final Double x = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a0)));
                    // A null, NaN or infinite x yields Mb.f.e before the arrays are read.
                    if (x == null || x.isNaN() || x.isInfinite()) return Mb.f.e;
                    // Element 0 supplies the y values and element 1 the x values.
                    final List<NumberArray> ysXs = NumericArrays.pairedValues(a1, a2);
                    final double[] ys = ysXs.get(0).values();
                    final double[] xs = ysXs.get(1).values();
                    final double meanY = NumericArrays.mean(ys);
                    final double meanX = NumericArrays.mean(xs);
                    double ssxy = 0, ssxx = 0;
                    // Least squares: slope = Σ(dx·dy) / Σdx². For xs {1,2,3} and ys {2,4,6}, the
                    // means are 2 and 4, ssxy = 4 and ssxx = 2. That gives slope 2 and intercept
                    // 0, so x = 5 forecasts 10.
                    for (int i = 0; i < ys.length; i++) {
                        final double dx = xs[i] - meanX;
                        ssxy += (ys[i] - meanY) * dx;
                        ssxx += Math.pow(dx, 2);
                    }
                    // ssxx is zero when every x equals the mean, as with xs {3,3,3}, which makes
                    // the slope undefined.
                    if (ssxx == 0) return Mb.f.d;
                    final double slope = ssxy / ssxx;
                    final double intercept = meanY - meanX * slope;
                    return new Mb.o_2(slope * x + intercept);
                } catch (Mb.g_2 e) {
                    return e.b;
                } catch (Exception e) {
                    // Any other exception, unlike the later kinds, is mapped to Mb.f.i instead of
                    // propagating.
                    return Mb.f.i;
                }
            case 1: // NORM.INV(prob, mean, stdDev)
                try {
                    final Double p = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a0)));
                    if (p == null) return Mb.f.e;
                    // Stricter than normInv's own check: the endpoints 0 and 1 are rejected here,
                    // so the infinite branch of normInv is not reached through this path.
                    if (p <= 0 || p >= 1) return Mb.f.h;
                    final Double mean = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a1)));
                    if (mean == null) return Mb.f.e;
                    final Double sd = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a2)));
                    if (sd == null) return Mb.f.e;
                    if (sd <= 0) return Mb.f.h;
                    return new Mb.o_2(normInv(p, mean, sd));
                } catch (Mb.g_2 e) {
                    return e.b;
                }
            case 2: // STANDARDIZE(x, mean, stdDev)
                try {
                    final Double x = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a0)));
                    if (x == null) return Mb.f.e;
                    final Double mean = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a1)));
                    if (mean == null) return Mb.f.e;
                    final Double sd = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a2)));
                    if (sd == null) return Mb.f.e;
                    if (sd <= 0) return Mb.f.h;
                    // x − mean is formed in double, and only the division uses DECIMAL128. For
                    // example, x = 70, mean = 50 and sd = 10 give 2.0.
                    final double z = BigDecimal.valueOf(x - mean)
                            .divide(BigDecimal.valueOf(sd), MathContext.DECIMAL128).doubleValue();
                    return new Mb.o_2(z);
                } catch (Mb.g_2 e) {
                    return e.b;
                }
            case 3: // TDIST(x, df, tails)
                try {
                    final Double x = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a0)));
                    if (x == null) return Mb.f.e;
                    // Negative x is rejected because this branch returns a tail probability of
                    // |x|-style inputs only.
                    if (x < 0) return Mb.f.h;
                    final Double df = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a1)));
                    if (df == null) return Mb.f.e;
                    // df is truncated toward zero, so 2.9 becomes 2 and 0.5 becomes 0, which is
                    // then rejected.
                    final int dfi = df.intValue();
                    if (dfi < 1) return Mb.f.h;
                    final Double tails = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a2)));
                    if (tails == null) return Mb.f.e;
                    // tails is truncated the same way: 1.7 becomes 1 and is accepted as
                    // one-tailed.
                    final int t = tails.intValue();
                    if (t != 1 && t != 2) return Mb.f.h;
                    // Two-tailed doubles the one-tailed value, so x = 0 gives 2 × 0.5 = 1.0.
                    if (t == 2) {
                        return new Mb.o_2(2.0 * tailProbability(dfi, x));
                    }
                    return new Mb.o_2(tailProbability(dfi, x));
                } catch (Mb.g_2 e) {
                    return e.b;
                }
            default: // T.DIST(x, df, cumulative)
                try {
                    final Double x = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a0)));
                    if (x == null) return Mb.f.e;
                    final Double df = Mb.q_2.f(Mb.q_2.d(Mb.q_2.e(rowPos, colPos, a1)));
                    if (df == null) return Mb.f.e;
                    final int dfi = df.intValue();
                    if (dfi < 1) return Mb.f.h;
                    final Boolean cumulative = Mb.q_2.a(Mb.q_2.e(rowPos, colPos, a2), false);
                    if (cumulative == null) return Mb.f.e;
                    final double v = dfi;
                    if (v <= 0.0) {
                        throw new Aa.g_2(Ba.c.DEGREES_OF_FREEDOM, Double.valueOf(v));
                    }
                    // The cumulative branch uses the same value ib from Ea.a_2.d as
                    // tailProbability, but it returns the CDF directly rather than 1 minus it.
                    if (cumulative) {
                        // these results are unused
                        Ea.d.d((v + 1.0) / 2.0);
                        Ha.g_2.f(Math.PI, null);
                        Ha.g_2.f(v, null);
                        Ea.d.d(v / 2.0);
                        double cdf;
                        // x = 0 gives 0.5; negative x gives ib / 2 and positive x gives 1 − ib /
                        // 2, so the CDF rises through 0.5 at zero.
                        if (x == 0.0) {
                            cdf = 0.5;
                        } else {
                            final double ib = Ea.a_2.d(v / (x * x + v), v * 0.5, 0.5);
                            cdf = x < 0.0 ? ib * 0.5 : 1.0 - ib * 0.5;
                        }
                        return new Mb.o_2(cdf);
                    }
                    // density computed in log space
                    final double half = (v + 1.0) / 2.0;
                    final double logNumer = Ea.d.d(half);
                    final double logPi = Ha.g_2.f(Math.PI, null);
                    // x enters only through x² / v, so the density is symmetric: x and −x give the
                    // same result.
                    final double pdf = Ha.g_2.d(logNumer - (Ha.g_2.f(v, null) + logPi) * 0.5 - Ea.d.d(v / 2.0)
                            - Ha.g_2.f(x * x / v + 1.0, null) * half, 0.0);
                    return new Mb.o_2(pdf);
                } catch (Mb.g_2 e) {
                    return e.b;
                }
        }
    }

    @Override
    public final Mb.C_2 evaluate(final Mb.C_2[] args, final Jb.J_2 ctx) {
        // Every kind accepts exactly three arguments; any other count returns Mb.f.e without
        // evaluating them.
        switch (kind) {
            case 0: // FORECAST
                return args.length != 3 ? Mb.f.e
                        : evaluateCell(ctx.c, ctx.d, args[0], args[1], args[2]);
            case 1: // NORM_INV
                return args.length == 3
                        ? evaluateCell(ctx.c, ctx.d, args[0], args[1], args[2]) : Mb.f.e;
            case 2: // STANDARDIZE
                return args.length == 3
                        ? evaluateCell(ctx.c, ctx.d, args[0], args[1], args[2]) : Mb.f.e;
            case 3: // CHISQ_DIST
                return args.length == 3
                        ? evaluateCell(ctx.c, ctx.d, args[0], args[1], args[2]) : Mb.f.e;
            default: // T_DIST
                return args.length == 3
                        ? evaluateCell(ctx.c, ctx.d, args[0], args[1], args[2]) : Mb.f.e;
        }
    }
}
