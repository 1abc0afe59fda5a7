/*
 * Two-argument suspend predicate that returns Boolean true for any VersionedState except a d0_2.
 * invoke creates a fresh instance holding the state in L$0 and runs it at once, without
 * suspending.
 */
package auth.state;

import F3.d0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NonDataVersionCheck extends SuspendLambda implements Function2 {
    public Object L$0;

    public NonDataVersionCheck(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Always built with arity 2, whatever arity this instance was given.
        NonDataVersionCheck nonDataVersionCheck = new NonDataVersionCheck(2, continuation);
        nonDataVersionCheck.L$0 = obj;
        return nonDataVersionCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NonDataVersionCheck) create((VersionedState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        // An UnsetVersionedState or a DataVersionedState gives true; only a d0_2 gives false.
        return Boolean.valueOf(!(((VersionedState) this.L$0) instanceof d0_2));
    }
}
