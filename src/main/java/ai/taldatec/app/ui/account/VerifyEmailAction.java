/*
 * Wraps one of two VerifyEmailActivity actions as a Kotlin Function0 chosen by mode. Mode 0 has
 * the activity's ProfileEditViewModel resend the verification email to the current user's address.
 * Any other mode passes the activity's current intent to handleVerificationLink.
 */
package ai.taldatec.app.ui.account;

import ai.taldatec.app.data.remote.models.account.User;
import android.content.Intent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VerifyEmailAction implements Function0<Object> {
    public final int mode;

    public final VerifyEmailActivity activity;

    public VerifyEmailAction(VerifyEmailActivity activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit localUnit = Unit.INSTANCE;

        VerifyEmailActivity activity = this.activity;

        switch (mode) {
            // Starts the verification check for the signed-in user's email.
            case 0:
                User user = activity.getUser();

                // With no user, or a user without an email, nothing is sent and Unit is still
                // returned, so the caller cannot tell the request was skipped.
                if (user != null) {
                    String email = user.getEmail();

                    if (email != null) {
                        ProfileEditViewModel vm = activity.getViewModel();

                        vm.resendVerificationEmail(email);
                    }
                }

                return localUnit;
            default:
                // getIntent returns the intent the activity currently holds, which may be a later
                // one if setIntent was called.
                Intent intent = activity.getIntent();

                activity.handleVerificationLink(intent);

                return localUnit;
        }
    }
}
