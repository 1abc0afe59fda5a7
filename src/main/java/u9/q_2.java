/*
 * Shared t9.i whose emit drops each value and returns K7.t_2.a at once.
 */
package u9;

public final class q_2 implements t9.i {
    public static final q_2 b = new q_2();

    @Override
    public final Object emit(Object value, O7.f continuation) {
        return K7.t_2.a;
    }
}
