package auth.state

/** A store that StateCollector kind 1 reads again: [holder] keeps its current state. */
interface StateRefresher {
    val holder: Holder

    suspend fun readState(init: Boolean)

    interface Holder {
        fun currentState(): VersionedState
    }
}
