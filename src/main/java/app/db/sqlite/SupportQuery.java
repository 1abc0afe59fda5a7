/*
 * Pairs SQL text with a callback that binds its arguments to a program.
 */
package app.db.sqlite;

public interface SupportQuery {

    void bindTo(SupportProgram supportProgram);

    String getSql();

}
