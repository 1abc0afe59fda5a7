/*
 * Coroutine body that passes the sub-recipient list of one recipient to the view model's
 * recipientRemovalMutable. If the recipient or its list is missing, it passes an empty list
 * instead. create copies the view model and recipient into a fresh instance bound to the new
 * continuation. invoke builds that instance and runs invokeSuspend once with Unit.
 */
package ai.taldatec.app.ui.recipientlists;

import ai.taldatec.core.model.recipient.Recipient;

import androidx.lifecycle.E_2;

import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lang.UnitValue;
import tasks.CoroutineScope;

import java.util.ArrayList;
import java.util.List;

public final class RecipientListLoader extends SuspendLambda implements Function2 {
    public final RecipientListViewModel viewModel;
    public final Recipient recipient;

    /**
     * The arity 2 given to super matches the two arguments invoke receives: the scope and the
     * continuation.
     */
    public RecipientListLoader(RecipientListViewModel viewModel, Recipient recipient, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.recipient = recipient;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RecipientListLoader(this.viewModel, this.recipient, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        RecipientListLoader loader = (RecipientListLoader) create((CoroutineScope) value, (Continuation) completion);
        UnitValue unit = UnitValue.unit;
        // invokeSuspend here always returns Unit, so its result is not checked and invoke returns
        // Unit directly.
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(result);
        E_2 liveData = this.viewModel.recipientRemovalMutable;
        Recipient recipient = this.recipient;
        List<Recipient> listOfRecipients;
        // A missing recipient or list publishes an empty list
        if (recipient == null || (listOfRecipients = recipient.getListOfRecipients()) == null) {
            listOfRecipients = new ArrayList<>();
        }
        liveData.i(listOfRecipients);
        return UnitValue.unit;
    }

}
