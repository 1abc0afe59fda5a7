package ai.taldatec.app.ui.variables;

import app.profile.variables.VariableRegistry;

/**
 * Publishes the registry's categories to the view model.
 */
public final class VariablesLoadCoroutine extends Q7.h implements Y7.c {

    public final n viewModel;

    public VariablesLoadCoroutine(n viewModel, O7.f continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final O7.f create(Object value, O7.f completion) {
        return new VariablesLoadCoroutine(viewModel, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        q9.w_2 coroutineScope = (q9.w_2) scope;
        O7.f continuation = (O7.f) completion;
        // invoke builds a fresh copy bound to the same view model, runs it at once and returns
        // unit.
        VariablesLoadCoroutine coroutine = (VariablesLoadCoroutine) create(coroutineScope, continuation);
        K7.t_2 unit = K7.t_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        P7.a_2 suspended = P7.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(result);
        // VariableRegistry.categories is read when the body runs, not when the coroutine is
        // created.
        viewModel.mutableNavigation.i(VariableRegistry.categories);
        return K7.t_2.a;
    }
}
