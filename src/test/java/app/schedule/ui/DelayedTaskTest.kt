package app.schedule.ui

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DelayedTaskTest {

    @Test
    fun runsOnStartThenOnlyWhenPendingAndNotWhileStopped() {
        var runs = 0
        val task = DelayedTask(5_000L, "SchedulesTicker") { runs++ }
        val looper = shadowOf(Looper.getMainLooper())

        task.start()
        looper.idle()
        assertEquals(1, runs)

        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(1, runs)

        task.pending = true
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(2, runs)

        task.stop()
        task.pending = true
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(2, runs)
    }
}
