/*
 * Adapts a WorkSpecDao_Impl to the one-argument Callback interface: the selector fixed at
 * construction picks one of two static helpers, and the argument is cast to HashMap before it is
 * forwarded.
 */
package androidx.work.impl.model;

import java.util.HashMap;

public final class b_2 implements functions.Callback {
    public final int b;
    public final WorkSpecDao_Impl q;

    public b_2(WorkSpecDao_Impl impl, int i) {
        this.b = i;
        this.q = impl;
    }

    @Override // functions.Callback
    public final Object invoke(Object o) {
        switch (this.b) {
            case 0:
                return WorkSpecDao_Impl.b(this.q, (HashMap) o);
            default:
                return WorkSpecDao_Impl.a(this.q, (HashMap) o);
        }
    }
}
