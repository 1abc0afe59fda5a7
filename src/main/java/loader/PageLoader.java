package loader;

import androidx.fragment.app.J_2;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.r_2;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineJob;
import coroutines.CoroutineJobBase;
import coroutines.CoroutineLauncher;

import maindispatch.MainDispatcher;

import scheduling.DefaultDispatcher;

public final class PageLoader {
    public final String tag = "loading";
    public final J_2 owner;
    public long startedAt;
    public boolean loading;
    public CoroutineJobBase job;

    public PageLoader(J_2 owner) {
        this.owner = owner;
    }

    /**
     * Cancels the stored job first, so a pending show coroutine cannot run after this dismiss. The
     * dismiss job itself is not kept in job.
     */
    public static void launchLoad(PageLoader loader) {
        CoroutineJob job = loader.job;
        if (job != null) {
            job.cancel(null);
        }
        r_2 scope = Z_2.e(loader.owner);
        DefaultDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        DismissDialogCoroutine coroutine = new DismissDialogCoroutine(loader, null);
        CoroutineLauncher.launch(scope, MainDispatcher.dispatcher, null, coroutine, 2);
    }

    /**
     * Does nothing while loading is set. Otherwise it cancels any earlier job and stores the new
     * one, so a later call can cancel it.
     */
    public static void loadIfNotLoaded(PageLoader loader) {
        if (!loader.loading) {
            CoroutineJob job = loader.job;
            if (job != null) {
                job.cancel(null);
            }
            r_2 scope = Z_2.e(loader.owner);
            DefaultDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
            ShowDialogCoroutine coroutine = new ShowDialogCoroutine(loader, null);
            loader.job = CoroutineLauncher.launch(scope, MainDispatcher.dispatcher, null, coroutine, 2);
        }
    }
}
