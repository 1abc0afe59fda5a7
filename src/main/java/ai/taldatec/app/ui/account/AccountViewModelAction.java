/*
 * Wraps a deferred call on a LoginViewModel2 as a Kotlin no-argument function, so a caller can
 * later run sign-in or account upgrade with two captured strings and get Unit back.
 */
package ai.taldatec.app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountViewModelAction implements Function0<Object> {
    public AccountViewModelAction(LoginViewModel2 arg, String first, String second, int i) {
        mode = i;
        target = arg;
        firstArg = first;
        secondArg = second;
    }

    /**
     * Zero selects signIn in invoke; any other value, negatives included, selects upgradeAccount.
     */
    public final int mode;

    public final LoginViewModel2 target;

    public final String firstArg;

    public final String secondArg;

    @Override
    public final Object invoke() {
        // The mode picks which view-model call this callback runs.
        switch (mode) {
            case 0:
                target.signIn(firstArg, secondArg);
                return Unit.INSTANCE;
            default:
                target.upgradeAccount(firstArg, secondArg);
                return Unit.INSTANCE;
        }
    }
}
