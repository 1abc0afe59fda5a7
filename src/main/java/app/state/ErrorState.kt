/*
 * A SyncState variant holding a Throwable, printed as Error(throwable=...).
 */
package app.state

data class ErrorState(val throwable: Throwable) : SyncState() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
