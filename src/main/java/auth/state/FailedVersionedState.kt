package auth.state

/** A store's state after a failed read: collecting it rethrows [error]. */
class FailedVersionedState(version: Int, val error: Throwable) : VersionedState(version)
