package ai.taldatec.app.ui.recipientlists;

import coroutines.ContinuationImpl;

/**
 * Holds the suspended state of RecipientListsViewModel.fillChannelTypes between resumptions.
 */
public final class RecipientListsViewModelContinuation extends ContinuationImpl {
    public Object result;
    public final RecipientListsViewModel viewModel;
    public Integer index;
    public int state;
    public Object value;

    public RecipientListsViewModelContinuation(RecipientListsViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // The result is stored first so fillChannelTypes can read it when it re-enters with this
        // continuation.
        this.result = $result;
        // Flags the state as resumed before re-entering the suspending call
        this.state |= Integer.MIN_VALUE;
        return this.viewModel.fillChannelTypes(null, this);
    }

}
