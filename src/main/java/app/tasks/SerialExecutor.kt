/*
 * Queues tasks in a FIFO deque and hands them to a wrapped executor one at a time, so execute
 * dispatches only while activeRunnable is null. execute adds a wrapped command and, if nothing is
 * active, calls scheduleNext, which polls the head into activeRunnable and dispatches it. In modes
 * 0 and 2 the wrapper is a TaggedRunnable that calls scheduleNext after the command finishes,
 * which chains the queue until poll returns null and the executor goes idle. Every access to the
 * queue and to activeRunnable happens under lock.
 */
package app.tasks

import deferred.DeferredRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Runs submitted tasks one after another on the wrapped executor.
 */
class SerialExecutor : Executor {

    var activeRunnable: Runnable? = null
    /**
     * Picks the branch in execute and scheduleNext: 0 for a BackgroundExecutor, 1 for an
     * ExecutorService, 2 for any other Executor; each constructor fixes it for good.
     */
    val mode: Int
    val lock: Any
    val tasks: ArrayDeque<Runnable>
    val executor: Executor

    constructor(executor: Executor) {
        mode = 2
        this.executor = executor
        tasks = ArrayDeque()
        lock = Any()
    }

    constructor(executorService: ExecutorService) {
        mode = 1
        executor = executorService
        tasks = ArrayDeque()
        lock = Any()
    }

    constructor(backgroundExecutor: BackgroundExecutor) {
        mode = 0
        lock = Any()
        tasks = ArrayDeque()
        executor = backgroundExecutor
    }

    /**
     * execute calls this with lock already held, which works because JVM monitors are reentrant;
     * an empty deque makes poll return null, so activeRunnable becomes null and marks the executor
     * idle.
     */
    fun scheduleNext() {
        when (mode) {
            0 -> {
                synchronized(lock) {
                    val runnable: Runnable? = tasks.poll()
                    activeRunnable = runnable
                    if (runnable != null) {
                        (executor as BackgroundExecutor).execute(runnable)
                    }
                }
            }
            1 -> {
                // This branch polls under lock.
                synchronized(lock) {
                    val runnable2: Runnable? = tasks.poll()
                    activeRunnable = runnable2
                    if (runnable2 != null) {
                        (executor as ExecutorService).execute(runnable2)
                    }
                }
            }
            else -> {
                synchronized(lock) {
                    val runnable3: Runnable? = tasks.poll()
                    activeRunnable = runnable3
                    if (runnable3 != null) {
                        executor.execute(runnable3)
                    }
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> {
                synchronized(lock) {
                    tasks.add(TaggedRunnable(0, this, command))
                    if (activeRunnable == null) {
                        scheduleNext()
                    }
                }
            }
            1 -> {
                synchronized(lock) {
                    // Mode 1 wraps the command in DeferredRunnable rather than TaggedRunnable; the
                    // 4 here belongs to that class, not to TaggedRunnable's tag 4.
                    tasks.add(DeferredRunnable(4, this, command))
                    if (activeRunnable == null) {
                        scheduleNext()
                    }
                }
            }
            else -> {
                synchronized(lock) {
                    tasks.offer(TaggedRunnable(command, this))
                    if (activeRunnable == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }

}
