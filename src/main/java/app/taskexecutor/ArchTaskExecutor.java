/*
 * A lazily created process-wide singleton that owns one DefaultTaskExecutor and posts runnables to
 * the main thread through that executor's handler. getInstance and postToMainThread both use
 * double-checked locking on volatile fields. As a result, concurrent first calls create exactly
 * one instance and one handler.
 */
package app.taskexecutor;

import android.os.Looper;

import app.support.AppHelpers;

public final class ArchTaskExecutor extends AppHelpers {

    public static volatile ArchTaskExecutor instance = null;
    public final DefaultTaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();
    /**
     * Mode 0 sends work to DefaultTaskExecutor's background thread pool, not to the main thread.
     */
    public static final DispatchExecutor sMainThreadExecutor = new DispatchExecutor(0);

    public static ArchTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor defaultTaskExecutor = mDefaultTaskExecutor;
        if (defaultTaskExecutor.mainHandler == null) {
            synchronized (defaultTaskExecutor.lock) {
                if (defaultTaskExecutor.mainHandler == null) {
                    defaultTaskExecutor.mainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The runnable is always queued, never run inline, even when the caller is already on the
        // main thread.
        defaultTaskExecutor.mainHandler.post(runnable);
    }
}
