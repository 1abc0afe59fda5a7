/*
 * Typed error that carries the Android user-canceled credential type string together with the
 * caller's message.
 */
package app.errors;

public final class UserCanceledException extends TypedError {

    public UserCanceledException(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}
