/*
 * Suspendable block that asks the launcher's update session to run completeUpdate for this app's
 * package. invoke builds a fresh copy bound to the given continuation through create and runs
 * invokeSuspend at once, so each call starts from new state. invokeSuspend reads the package name
 * and the session's main-thread handler. If there is no handler, it logs and builds a failed Task
 * with error -9. Otherwise it posts the work to that handler. Either way it returns Unit, so the
 * caller never receives the Task either branch produces.
 */
package app.review3;

import app.coroutines.context.Continuation2;

import app.coroutines.impl.SuspendBlock;

import app.coroutines.intrinsics.CoroutineMarkers;

import app.delegate.ReviewManager;

import app.delegate.UpdateSession;

import app.delegate.UpdateTask;

import functions.Invokable2;

import playcore.MainThreadHandler;

import playcore.PlayCoreLogger;

import playcore.error.UpdateException;

import runtime.UnitValue;

import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class UpdateCompletionCoroutine extends SuspendBlock implements Invokable2 {
    public final ReviewLauncher reviewLauncher;

    public UpdateCompletionCoroutine(ReviewLauncher reviewLauncher, Continuation2 continuation) {
        // Arity 2 matches Invokable2: one receiver object and one continuation.
        super(2, continuation);
        this.reviewLauncher = reviewLauncher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        ((UpdateCompletionCoroutine) create(obj, (Continuation2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new UpdateCompletionCoroutine(this.reviewLauncher, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = CoroutineMarkers.COROUTINE_SUSPENDED;
        com.bumptech.glide.c.W(obj);
        ReviewManager manager = this.reviewLauncher.manager;
        String packageName = manager.context.getPackageName();
        UpdateSession session = manager.session;
        MainThreadHandler handler = session.mainThreadHandler;
        if (handler == null) {
            // Without a service connection the request fails with error -9.
            Object[] args = {-9};
            PlayCoreLogger logger = UpdateSession.logger;
            // 6 is Log.ERROR, so the message is formatted only when error logging is enabled for
            // the PlayCore tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", args));
            }
            Tasks.forException(new UpdateException(-9));
        } else {
            Object[] args = {packageName};
            UpdateSession.logger.log("completeUpdate(%s)", args);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The inner UpdateTask (last argument 1) carries the session and package name. The
            // outer one (last argument 2) wraps it with the handler, and posting it runs the work
            // on that handler's thread.
            UpdateTask task = new UpdateTask(session, source, source, packageName, 1);
            UpdateTask postedTask = new UpdateTask(handler, source, source, task, 2);
            handler.getHandler().post(postedTask);
            source.getTask();
        }
        return UnitValue.INSTANCE;
    }
}
