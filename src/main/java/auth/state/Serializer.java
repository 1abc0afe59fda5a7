/*
 * Converts a value to and from streams: getDefaultValue gives a default, readFrom may throw
 * StorageException and writeTo may throw IOException.
 */
package auth.state;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.coroutines.Continuation;

public interface Serializer {
    Object getDefaultValue();

    Object readFrom(InputStream inputStream, Continuation continuation) throws StorageException;

    Object writeTo(Object obj, OutputStream outputStream, Continuation continuation) throws IOException;
}
