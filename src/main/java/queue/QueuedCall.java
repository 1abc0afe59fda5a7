/*
 * One recorded call: its kind, its arguments and the target it was meant for.
 */
package queue;

import queue.b_2;
import xc.e;

public final class QueuedCall {
    public b_2 kind;
    public Object[] arguments;
    public e target;
}
