/*
 * Shared O7.f instance whose context is O7.l_2.b and whose resumeWith ignores every result.
 */
package u9;

public final class p_2 implements O7.f {
    public static final p_2 b = new p_2();

    @Override
    public final O7.k_2 getContext() {
        return O7.l_2.b;
    }

    @Override
    public final void resumeWith(Object result) {}
}
