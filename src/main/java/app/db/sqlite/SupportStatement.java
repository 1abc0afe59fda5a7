/*
 * Compiled statement that runs as an insert, update/delete or plain execution.
 */
package app.db.sqlite;

public interface SupportStatement extends SupportProgram {

    long executeInsert();

    void execute();

    int executeUpdateDelete();

}
