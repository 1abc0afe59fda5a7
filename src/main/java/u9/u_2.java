/*
 * Emits by passing each value into a channel through the c call on its L field.
 */
package u9;

public final class u_2 implements t9.i {
    public final s9.t_2 b;

    public u_2(s9.t_2 channel) {
        this.b = channel;
    }

    @Override
    public final Object emit(Object value, O7.f continuation) {
        Object result = ((s9.s_2) b).L.c(continuation, value);
        // A suspension marker is passed up unchanged so the caller suspends; any other outcome
        // becomes K7.t_2.a.
        if (result == P7.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return K7.t_2.a;
    }
}
