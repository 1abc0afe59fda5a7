/*
 * Coroutine body that calls nativeIncrementAndGetCounterValue on the shared NativeSharedCounter
 * with the owner's handle and returns the int it gets back as an Integer. invoke casts its first
 * argument to CoroutineScope, builds a fresh instance for each call and runs it at once; the body
 * never suspends.
 */
package auth.state;

import F3.m0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NativeCounterIncrementAction extends SuspendLambda implements Function2 {
    public final m0_2 this$0;

    public NativeCounterIncrementAction(m0_2 coordinator, Continuation continuation) {
        super(2, continuation);
        this.this$0 = coordinator;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeCounterIncrementAction(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NativeCounterIncrementAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        // The handle is fetched from the owner's i through getValue on every run rather than kept
        // in this object.
        SharedCounterHandle sharedCounterHandle = (SharedCounterHandle) this.this$0.i.getValue();
        int counterValue = SharedCounterHandle.sharedCounter.nativeIncrementAndGetCounterValue(sharedCounterHandle.handle);
        return new Integer(counterValue);
    }
}
