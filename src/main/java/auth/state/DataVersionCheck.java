/*
 * Two-argument suspend predicate over a VersionedState, closed over a caller's state. create
 * copies the captured $callerVersion into a fresh instance and stores the argument in L$0, and
 * invoke builds one and runs it at once. invokeSuspend never suspends and returns a Boolean.
 */
package auth.state;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DataVersionCheck extends SuspendLambda implements Function2 {
    public Object L$0;
    public final VersionedState $callerVersion;

    public DataVersionCheck(VersionedState versionedState, Continuation continuation) {
        super(2, continuation);
        this.$callerVersion = versionedState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DataVersionCheck dataVersionCheck = new DataVersionCheck(this.$callerVersion, continuation);
        dataVersionCheck.L$0 = obj;
        return dataVersionCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DataVersionCheck) create((VersionedState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        VersionedState versionedState = (VersionedState) this.L$0;
        // True only for a DataVersionedState no newer than the caller: caller version 3 with data
        // version 2 gives true, data version 4 gives false, and UNSET gives false because it is
        // not a DataVersionedState.
        return Boolean.valueOf((versionedState instanceof DataVersionedState) && versionedState.version <= this.$callerVersion.version);
    }
}
