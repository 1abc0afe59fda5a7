package auth.state

/** A store's state while a read is running. */
class LoadingVersionedState(version: Int) : VersionedState(version)
