package sessions

import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class SessionRegistryTest {

    @Test
    fun attachCompletesTheRunsWaitingSessionOrAFreshOne() {
        val waiting = UUID.randomUUID()
        val signal = CompletableDeferred<Unit>()
        SessionRegistry.sessions[waiting] = signal
        SessionRegistry.attach(waiting)
        assertSame(signal, SessionRegistry.sessions[waiting])
        assertTrue(signal.isCompleted)

        // A cancel for a run that is not waiting yet leaves a completed session for it to find.
        val early = UUID.randomUUID()
        SessionRegistry.attach(early)
        assertTrue(SessionRegistry.sessions[early]!!.isCompleted)
        SessionRegistry.remove(early)
        assertTrue(SessionRegistry.sessions[early] == null)
    }
}
