package ai.taldatec.app.ui.variables;

/**
 * Suspend block that does no work of its own.
 */
public final class VariablesResetCoroutine extends Q7.h implements Y7.c {

    public VariablesResetCoroutine(int arity, O7.f continuation) {
        super(arity, continuation);
    }

    @Override
    public final O7.f create(Object value, O7.f completion) {
        // Copies are always created with arity 2, whatever the constructor received.
        return new VariablesResetCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        q9.w_2 coroutineScope = (q9.w_2) scope;
        O7.f continuation = (O7.f) completion;
        // invoke builds a fresh copy and runs its body at once, so the return value is always
        // unit.
        VariablesResetCoroutine coroutine = (VariablesResetCoroutine) create(coroutineScope, continuation);
        K7.t_2 unit = K7.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P7.a_2 suspended = P7.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(result);
        return K7.t_2.a;
    }
}
