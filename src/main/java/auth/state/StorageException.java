/*
 * IOException with message and cause, declared by Serializer.readFrom and handled by ErrorHandler.
 */
package auth.state;

import java.io.IOException;

public final class StorageException extends IOException {
    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
