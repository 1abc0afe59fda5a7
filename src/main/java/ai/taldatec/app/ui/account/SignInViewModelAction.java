package ai.taldatec.app.ui.account;

import functions.ActionCallback;
import runtime.UnitValue;

public final class SignInViewModelAction implements ActionCallback {
    public final int mode;

    public final LoginViewModel target;

    public final String firstArg;

    public final String secondArg;

    /**
     * Mode comes last, and the two strings reach the view model unchanged and in the same order.
     */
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
                return UnitValue.INSTANCE;
            // Any mode other than 0 signs in through social, not only mode 1.
            default:
                target.signInSocial(firstArg, secondArg);
                return UnitValue.INSTANCE;
        }
    }
}
