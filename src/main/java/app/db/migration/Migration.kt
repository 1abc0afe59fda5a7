/*
 * Base class for schema migrations between two version numbers. Subclasses implement the
 * SupportDatabase form, and the connection form forwards to it when the connection wraps one.
 */
package app.db.migration

import adapter.SupportDatabaseConnection
import app.db.sqlite.SupportDatabase
import sqlite.DatabaseConnection

public abstract class Migration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int,
) {
    public abstract fun migrate(db: SupportDatabase)

    /**
     * Any other connection type throws NotImplementedError unless a subclass overrides this
     * method.
     */
    public open fun migrate(connection: DatabaseConnection) {
        if (connection is SupportDatabaseConnection) {
            migrate(connection.db)
        } else {
            throw NotImplementedError("Migration functionality with a provided SQLiteDriver requires overriding " +
                "the migrate(SQLiteConnection) function.")
        }
    }
}
