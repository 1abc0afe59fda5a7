package events;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class SharedEventFlows {
    /**
     * With DROP_OLDEST, a full buffer discards its oldest event instead of suspending emitters.
     */
    public static final MutableSharedFlow<Object> eventFlow = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);

    /** Emits [event] to the collectors; with DROP_OLDEST this never suspends nor fails. */
    public static boolean post(Object event) {
        return eventFlow.tryEmit(event);
    }
}
