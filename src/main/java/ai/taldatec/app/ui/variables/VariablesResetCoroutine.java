/*
 * Suspend lambda whose invoke(scope, completion) clones it through create(), bound to completion,
 * calls invokeSuspend once and returns Unit.
 */
package ai.taldatec.app.ui.variables;

/**
 * Suspend block that does no work of its own.
 */
public final class VariablesResetCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public VariablesResetCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // The copy is always built with arity 2, the parameter count of Function2, regardless of
        // the arity given to the first instance; value is not used.
        return new VariablesResetCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        VariablesResetCoroutine coroutine = (VariablesResetCoroutine) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when result is a failure; with the Unit passed by invoke it
        // returns normally and the block ends.
        kotlin.ResultKt.throwOnFailure(result);
        return kotlin.Unit.INSTANCE;
    }
}
