package measurement;

import base.UnitValue;
import suspension.SuspendLambda;
import functions.Function2;
import app.coroutines.context.Continuation2;
import intrinsics.CoroutineSingletons;
import coroutines.CoroutineScope;

public final class MeasurementFlow extends SuspendLambda implements Function2 {
    public final MeasurementApiClient manager;
    public Object value;

    public MeasurementFlow(MeasurementApiClient manager, Continuation2 completion) {
        // The 2 is the lambda's arity and matches the two-argument invoke.
        super(2, completion);
        this.manager = manager;
    }

    /**
     * Each call builds a fresh instance and keeps the argument in value, which invokeSuspend then
     * reads as the coroutine scope.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        MeasurementFlow mf = new MeasurementFlow(manager, completion);
        mf.value = obj;
        return mf;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MeasurementFlow) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
        throw null;
    }

    // This lambda never completes normally.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        CoroutineScope scope = (CoroutineScope) value;
        throw null;
    }
}
