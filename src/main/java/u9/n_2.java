/*
 * Subclass of v9.q_2 whose t answers by calling p with the same cause.
 */
package u9;

public final class n_2 extends v9.q_2 {
    @Override
    public final boolean t(Throwable cause) {
        return p(cause);
    }

    public n_2(O7.f continuation, O7.k_2 context) {
        super(continuation, context);
    }
}
