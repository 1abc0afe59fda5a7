/*
 * Adapts a RawWorkInfoDao_Impl to the one-argument Callback interface: the selector fixed at
 * construction picks one of two static helpers, and the argument is cast to HashMap before it is
 * forwarded.
 */
package androidx.work.impl.model;

import java.util.HashMap;

public final class a_2 implements functions.Callback {
    public final int b;
    public final RawWorkInfoDao_Impl q;

    public a_2(RawWorkInfoDao_Impl impl, int i) {
        this.b = i;
        this.q = impl;
    }

    @Override // functions.Callback
    public final Object invoke(Object o) {
        switch (this.b) {
            case 0:
                return RawWorkInfoDao_Impl.b(this.q, (HashMap) o);
            default:
                return RawWorkInfoDao_Impl.a(this.q, (HashMap) o);
        }
    }
}
