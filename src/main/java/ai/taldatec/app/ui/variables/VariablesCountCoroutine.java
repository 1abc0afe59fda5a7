package ai.taldatec.app.ui.variables;

import app.profile.variables.VariableRegistry;

/**
 * Updates the view model's count when the number of all variables differs from it.
 */
public final class VariablesCountCoroutine extends Q7.h implements Y7.c {

    public final n viewModel;

    public VariablesCountCoroutine(n viewModel, O7.f continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final O7.f create(Object value, O7.f completion) {
        return new VariablesCountCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        q9.w_2 coroutineScope = (q9.w_2) scope;
        O7.f continuation = (O7.f) completion;
        // invoke builds a fresh copy bound to the same view model, runs it at once and returns
        // unit.
        VariablesCountCoroutine coroutine = (VariablesCountCoroutine) create(coroutineScope, continuation);
        K7.t_2 unit = K7.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P7.a_2 suspended = P7.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(result);
        // The number compared and passed on is the size of all registered variables.
        int selectedCount = VariableRegistry.getAllVariables().size();
        Integer integer = (Integer) viewModel.selectedCount.d();
        // i() is called only when d() holds no value or a different one. For example, 5 held and 5
        // variables skips the call.
        if (integer == null || integer.intValue() != selectedCount) {
            viewModel.mutableSelectedCount.i(new Integer(selectedCount));
        }
        return K7.t_2.a;
    }
}
