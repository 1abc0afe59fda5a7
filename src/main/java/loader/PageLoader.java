package loader;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class PageLoader {
    public final String tag = "loading";
    public final FragmentActivity owner;
    public long startedAt;
    public boolean loading;
    public Job job;

    public PageLoader(FragmentActivity owner) {
        this.owner = owner;
    }

    /**
     * Cancels the stored job first, so a pending show coroutine cannot run after this dismiss. The
     * dismiss job itself is not kept in job.
     */
    public static void launchLoad(PageLoader loader) {
        Job job = loader.job;
        if (job != null) {
            job.cancel(null);
        }
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(loader.owner);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        Function2<CoroutineScope, Continuation<? super Unit>, Object> coroutine = (s, c) -> DismissDialogCoroutineKt.dismissDialog(loader, c);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, coroutine);
    }

    /**
     * Does nothing while loading is set. Otherwise it cancels any earlier job and stores the new
     * one, so a later call can cancel it.
     */
    public static void loadIfNotLoaded(PageLoader loader) {
        if (!loader.loading) {
            Job job = loader.job;
            if (job != null) {
                job.cancel(null);
            }
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(loader.owner);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            Function2<CoroutineScope, Continuation<? super Unit>, Object> coroutine = (s, c) -> ShowDialogCoroutineKt.showDialog(loader, c);
            loader.job = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, coroutine);
        }
    }
}
