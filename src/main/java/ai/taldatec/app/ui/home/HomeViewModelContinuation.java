/*
 * Continuation that re-enters M.buildSessionId with itself after a suspension. It stores the
 * result and sets the top bit of label, leaving the lower bits unchanged.
 */
package ai.taldatec.app.ui.home;

import coroutines.ContinuationBase;

public final class HomeViewModelContinuation extends ContinuationBase {
    public int label;
    public Object result;
    public final M viewModel;

    public HomeViewModelContinuation(M homeViewModel, ContinuationBase continuation) {
        super(continuation);
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so the step number in the lower bits is kept.
        this.label |= Integer.MIN_VALUE;
        return M.buildSessionId(this.viewModel, null, this);
    }
}
