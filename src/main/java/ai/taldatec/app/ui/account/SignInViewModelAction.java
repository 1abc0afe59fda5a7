/*
 * Wraps a deferred call on a LoginViewModel as a Kotlin no-argument function that runs guest
 * upgrade or sign-in with two captured strings and returns Unit.
 */
package ai.taldatec.app.ui.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SignInViewModelAction implements Function0<Object> {
    /**
     * Zero selects upgradeGuest; any other value selects signIn, the reverse of the order
     * AccountViewModelAction uses for its mode.
     */
    public final int mode;

    public final LoginViewModel target;

    public final String firstArg;

    public final String secondArg;

    public SignInViewModelAction(LoginViewModel arg, String first, String second, int i) {
        mode = i;
        target = arg;
        firstArg = first;
        secondArg = second;
    }

    @Override
    public final Object invoke() {
        // The mode picks which view-model call this callback runs.
        switch (mode) {
            case 0:
                target.upgradeGuest(firstArg, secondArg);
                return Unit.INSTANCE;
            default:
                target.signIn(firstArg, secondArg);
                return Unit.INSTANCE;
        }
    }
}
