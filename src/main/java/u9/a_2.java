package u9;

import java.util.concurrent.CancellationException;

/**
 * Stops a flow early. b keeps the given collector and, being transient, is never serialized.
 */
public final class a_2 extends CancellationException {
    public final transient t9.i b;

    public a_2(t9.i owner) {
        super("Flow was aborted, no more elements needed");
        this.b = owner;
    }

    // No stack trace is recorded for this control-flow exception.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
