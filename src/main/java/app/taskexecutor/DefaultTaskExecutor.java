/*
 * Holds shared execution state: a fixed pool of four threads built by TaskThreadFactory, and a
 * main-thread Handler that ArchTaskExecutor creates lazily under lock. createHandler returns an
 * asynchronous Handler. It uses the public factory on API 28 and later and a reflected constructor
 * before that.
 */
package app.taskexecutor;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.support.AppHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends AppHelpers {

    public volatile Handler mainHandler;

    /**
     * Guards the lazy creation of mainHandler in ArchTaskExecutor.postToMainThread.
     */
    public final Object lock = new Object();

    public final ExecutorService threadPool = Executors.newFixedThreadPool(4, new TaskThreadFactory());

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return PlatformApi.createAsyncHandler(looper);
        }
        // older releases only expose the async Handler through a hidden constructor
        try {
            Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            // The third argument true asks for an asynchronous handler; the null callback leaves
            // messages to their own runnables.
            return constructor.newInstance(looper, null, true);
        } catch (IllegalAccessException e) {
            // If reflection fails for any of these reasons, a plain Handler on the same looper is
            // returned, so callers still get a working but synchronous handler.
            return new Handler(looper);
        } catch (InstantiationException e) {
            return new Handler(looper);
        } catch (NoSuchMethodException e) {
            return new Handler(looper);
        } catch (InvocationTargetException e) {
            return new Handler(looper);
        }
    }
}
