/*
 * Builds a FakeCoreWorker from the runtime Context and WorkerParameters by handing both to a
 * FakeCoreWorker_Factory, which supplies the worker's remaining dependencies. The static methods
 * wrap one instance in an InstanceFactory, so the graph's provider always returns that same
 * object.
 */
package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class FakeCoreWorker_AssistedFactory_Impl implements FakeCoreWorker_AssistedFactory {
  private final FakeCoreWorker_Factory delegateFactory;

  public FakeCoreWorker_AssistedFactory_Impl(FakeCoreWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Only the context and parameters come from the caller; the delegate resolves everything else.
   */
  @Override
  public FakeCoreWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<FakeCoreWorker_AssistedFactory> create(FakeCoreWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FakeCoreWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but returns Dagger's own Provider type.
   */
  public static dagger.internal.Provider<FakeCoreWorker_AssistedFactory> createFactoryProvider(
      FakeCoreWorker_Factory delegateFactory) {
    return InstanceFactory.create(new FakeCoreWorker_AssistedFactory_Impl(delegateFactory));
  }
}
