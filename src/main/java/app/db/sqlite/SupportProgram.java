/*
 * Binds typed values, or null, to the numbered parameters of a compiled SQL program, which can
 * then be closed.
 */
package app.db.sqlite;

import java.io.Closeable;

public interface SupportProgram extends Closeable {

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);

}
