/*
 * Implements O7.k_2 by forwarding each of its four methods to the wrapped delegate unchanged. It
 * also carries a Throwable that none of those methods reads.
 */
package u9;

public final class m_2 implements O7.k_2 {
    public final O7.k_2 b;
    public final Throwable q;

    /**
     * The exception is only stored here; it is read through field q.
     */
    public m_2(O7.k_2 delegate, Throwable exception) {
        this.b = delegate;
        this.q = exception;
    }

    @Override
    public final Object F(Object initial, Y7.c operation) {
        // F also passes straight to b.
        return b.F(initial, operation);
    }

    @Override
    public final O7.k_2 k(O7.k_2 context) {
        return b.k(context);
    }

    @Override
    public final O7.i y(O7.j key) {
        return b.y(key);
    }

    @Override
    public final O7.k_2 z(O7.j key) {
        return b.z(key);
    }
}
