/*
 * Coroutine block that fills the view model's loading list from one category, or from all
 * registered variables when category is null. invoke(scope, completion) builds a fresh copy bound
 * to completion through create() and runs invokeSuspend at once. The body never suspends, so
 * invoke returns Unit only after the work is done. In the all-variables case it also brings the
 * selected count in line with the list size.
 */
package ai.taldatec.app.ui.variables;

import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;

import java.util.ArrayList;
import java.util.List;

import app.profile.variables.VariableRegistry;

public final class VariablesCategoryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final VariableCategory category;
    public final VariablesViewModel viewModel;

    public VariablesCategoryCoroutine(VariableCategory category,
                                      VariablesViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.category = category;
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new VariablesCategoryCoroutine(category, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        VariablesCategoryCoroutine coroutine = (VariablesCategoryCoroutine) create(coroutineScope, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        if (category == null) {
            // null category = "全量变量"模式
            ArrayList list = VariableRegistry.getAllVariables();
            viewModel.getMutableLoading().setValue(list);
            Integer integer = (Integer) viewModel.getSelectedCount().getValue();
            int size = list.size();
            // The count is written only when it differs: e.g. a stored 5 and a list of 7 sets 7,
            // while a stored 7 is left untouched; a null count is always replaced.
            if (integer == null || integer.intValue() != size) {
                viewModel.getMutableSelectedCount().setValue(new Integer(list.size()));
            }
        } else {
            List<Variable> variables = category.getVariables();
            // A category whose getVariables() is null yields an empty list, so loading is never
            // set to null on this path.
            viewModel.getMutableLoading().setValue(variables != null ? variables : new ArrayList<>());
        }
        return kotlin.Unit.INSTANCE;
    }
}
