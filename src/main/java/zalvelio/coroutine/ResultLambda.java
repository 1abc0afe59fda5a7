package zalvelio.coroutine;

import workstate.WorkerState;

import base.UnitValue;

import intrinsics.CoroutineSingletons;

import suspension.SuspendLambda;

import functions.Function2;

import app.coroutines.context.Continuation2;

/**
 * Hands back its argument: invoke keeps the WorkerState in value, and invokeSuspend returns it
 * unchanged without suspending.
 */
public final class ResultLambda extends SuspendLambda implements Function2 {
    public Object value;

    public ResultLambda(int i, Continuation2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Arity is always 2 here, whatever this instance was constructed with.
        ResultLambda resultLambda = new ResultLambda(2, continuation);
        resultLambda.value = obj;
        return resultLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResultLambda) create((WorkerState) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        return (WorkerState) this.value;
    }
}
