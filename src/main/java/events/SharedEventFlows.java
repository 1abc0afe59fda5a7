package events;

import kotlinx.coroutines.channels.BufferOverflow;

import t9.J_2;
import t9.K_2;

public abstract class SharedEventFlows {
    /**
     * With DROP_OLDEST, a full buffer discards its oldest event instead of suspending emitters.
     */
    public static final J_2 eventFlow = K_2.a(1, 1, BufferOverflow.DROP_OLDEST);
}
