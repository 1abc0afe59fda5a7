/*
 * An Executor whose mode picks the path. Mode 0 submits to the shared DefaultTaskExecutor thread
 * pool, and any other value runs the command immediately on the caller's thread.
 */
package app.taskexecutor;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {

    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                DefaultTaskExecutor defaultTaskExecutor = ArchTaskExecutor.getInstance().mDefaultTaskExecutor;
                defaultTaskExecutor.threadPool.execute(command);
                return;
            default:
                command.run();
                return;
        }
    }
}
