/*
 * Builds a DispatcherWorker from the runtime Context and WorkerParameters by handing both to a
 * DispatcherWorker_Factory, which provides the worker's remaining injected dependencies. The
 * static methods wrap a single instance in an InstanceFactory, so every call to the resulting
 * provider returns that same object.
 */
package ai.taldatec.app.module.dispatcher.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class DispatcherWorker_AssistedFactory_Impl implements DispatcherWorker_AssistedFactory {
  private final DispatcherWorker_Factory delegateFactory;

  public DispatcherWorker_AssistedFactory_Impl(DispatcherWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Only these two values vary per call; the delegate supplies everything else the worker's
   * constructor takes.
   */
  @Override
  public DispatcherWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<DispatcherWorker_AssistedFactory> create(
      DispatcherWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DispatcherWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Identical to create except that the return type is Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<DispatcherWorker_AssistedFactory> createFactoryProvider(
      DispatcherWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DispatcherWorker_AssistedFactory_Impl(delegateFactory));
  }
}
