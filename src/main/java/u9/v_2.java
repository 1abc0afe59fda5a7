/*
 * Wraps a continuation in order to swap its context. getContext returns the supplied context,
 * while resumeWith hands results straight to the delegate.
 */
package u9;

public final class v_2 implements O7.f, Q7.d {
    public final O7.f b;
    public final O7.k_2 q;

    public v_2(O7.f delegate, O7.k_2 context) {
        this.b = delegate;
        this.q = context;
    }

    @Override
    public final Q7.d getCallerFrame() {
        O7.f delegate = this.b;
        // The delegate counts as the caller frame only when it is itself a Q7.d; otherwise the
        // result is null.
        if (delegate instanceof Q7.d) {
            return (Q7.d) delegate;
        }
        return null;
    }

    @Override
    public final O7.k_2 getContext() {
        return q;
    }

    @Override
    public final void resumeWith(Object result) {
        b.resumeWith(result);
    }
}
