package ai.taldatec.app.ui.variables;

import ai.taldatec.app.module.variables.model.Variable;
import ai.taldatec.app.module.variables.model.VariableCategory;

import java.util.ArrayList;
import java.util.List;

import app.profile.variables.VariableRegistry;

/**
 * Loads one category's variables into the view model, or all variables when category is null.
 */
public final class VariablesCategoryCoroutine extends Q7.h implements Y7.c {

    public final VariableCategory category;
    public final n viewModel;

    public VariablesCategoryCoroutine(VariableCategory category,
                                      n viewModel, O7.f continuation) {
        super(2, continuation);
        this.category = category;
        this.viewModel = viewModel;
    }

    @Override
    public final O7.f create(Object value, O7.f completion) {
        return new VariablesCategoryCoroutine(category, viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        q9.w_2 coroutineScope = (q9.w_2) scope;
        O7.f continuation = (O7.f) completion;
        VariablesCategoryCoroutine coroutine = (VariablesCategoryCoroutine) create(coroutineScope, continuation);
        K7.t_2 unit = K7.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P7.a_2 suspended = P7.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(result);
        if (category == null) {
            // null category = "全量变量"模式
            ArrayList list = VariableRegistry.getAllVariables();
            // The full list goes to mutableLoading before the count is compared.
            viewModel.mutableLoading.i(list);
            Integer integer = (Integer) viewModel.selectedCount.d();
            int size = list.size();
            // The count is only touched in full mode, and only when it is unset or differs; a
            // category load never changes it.
            if (integer == null || integer.intValue() != size) {
                viewModel.mutableSelectedCount.i(new Integer(list.size()));
            }
        } else {
            List<Variable> variables = category.getVariables();
            // A category whose list is null yields an empty list, so this branch never passes
            // null.
            viewModel.mutableLoading.i(variables != null ? variables : new ArrayList<>());
        }
        return K7.t_2.a;
    }
}
