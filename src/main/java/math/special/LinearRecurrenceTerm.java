package math.special;

import Ha.h;

public final class LinearRecurrenceTerm extends h {
    public final double scale;

    public LinearRecurrenceTerm(double scale) {
        this.scale = scale;
    }

    @Override
    public final double d(int n, double x) {
        // Example: n 1, scale 2, x 3 gives d = 4 and e = (2-1)·1 = 1. e(0) is always 0.
        return n * 2.0d + 1.0d - this.scale + x;
    }

    @Override
    public final double e(int n, double x) {
        double index = n;
        return (this.scale - index) * index;
    }
}
