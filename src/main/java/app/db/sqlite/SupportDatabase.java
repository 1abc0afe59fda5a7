/*
 * Declares the database operations used by this package: compiling statements, running queries
 * with or without bound arguments or cancellation, and managing transactions. Being Closeable, an
 * instance can be closed after use.
 */
package app.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SupportDatabase extends Closeable {

    SupportStatement compileStatement(String sql);

    Cursor query(String sql);

    Cursor queryWithQuery(SupportQuery supportQuery);

    void beginTransaction();

    void bindArgs(Object[] args);

    boolean inTransaction();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    void releaseResources();

    Cursor queryWithCancel(SupportQuery supportQuery, CancellationSignal cancellationSignal);

    void endTransaction();

    void execSql(String sql);

    int updateWithArgs(ContentValues contentValues, Object[] args);

    /**
     * The default simply calls releaseResources, so implementations that only override
     * releaseResources get this method as well.
     */
    default void releaseQuietly() {
        releaseResources();
    }

    void setTransactionSuccessful();

}
