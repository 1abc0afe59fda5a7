/*
 * Typed error that carries the Android no-credential type string together with the caller's
 * message.
 */
package app.errors;

public final class CredentialNotFoundException extends TypedError {

    public CredentialNotFoundException(CharSequence message){
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }

}
