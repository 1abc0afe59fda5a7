/*
 * Suspend lambda run through invoke(scope, completion): create() makes a new copy that shares the
 * same view model and is bound to completion, and invokeSuspend runs right away without suspending
 * before invoke returns Unit. The body reads the size of VariableRegistry's full variable list and
 * compares it with the selected-count value.
 */
package ai.taldatec.app.ui.variables;

import app.profile.variables.VariableRegistry;

/**
 * Updates the view model's count when the number of all variables differs from it.
 */
public final class VariablesCountCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final VariablesViewModel viewModel;

    public VariablesCountCoroutine(VariablesViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new VariablesCountCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        VariablesCountCoroutine coroutine = (VariablesCountCoroutine) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If result carries a failure, throwOnFailure rethrows it here before any state is
        // touched.
        kotlin.ResultKt.throwOnFailure(result);
        int selectedCount = VariableRegistry.getAllVariables().size();
        Integer integer = (Integer) viewModel.getSelectedCount().getValue();
        // A null count counts as different, so an unset count is always filled; e.g. 12 variables
        // against a stored 12 writes nothing.
        if (integer == null || integer.intValue() != selectedCount) {
            viewModel.getMutableSelectedCount().setValue(new Integer(selectedCount));
        }
        return kotlin.Unit.INSTANCE;
    }
}
