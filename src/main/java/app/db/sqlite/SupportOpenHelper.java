/*
 * Opens a named database, hands out its writable SupportDatabase, and toggles write-ahead logging.
 */
package app.db.sqlite;

import java.io.Closeable;

public interface SupportOpenHelper extends Closeable {

    String getDatabaseName();

    SupportDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);

}
