/*
 * Suspend lambda run through invoke(scope, completion), which clones itself via create() with the
 * same view model and the given completion, then calls invokeSuspend directly. The body finishes
 * without suspending, so invoke can return Unit as the finished result.
 */
package ai.taldatec.app.ui.variables;

import app.profile.variables.VariableRegistry;

/**
 * Publishes the registry's categories to the view model.
 */
public final class VariablesLoadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final VariablesViewModel viewModel;

    public VariablesLoadCoroutine(VariablesViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // value is not used; the copy shares this instance's view model, so every run writes to
        // the same target.
        return new VariablesLoadCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        VariablesLoadCoroutine coroutine = (VariablesLoadCoroutine) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in result is rethrown before the categories are published, so the view model
        // is left unchanged in that case.
        kotlin.ResultKt.throwOnFailure(result);
        viewModel.getMutableCategories().setValue(VariableRegistry.categories);
        return kotlin.Unit.INSTANCE;
    }
}
