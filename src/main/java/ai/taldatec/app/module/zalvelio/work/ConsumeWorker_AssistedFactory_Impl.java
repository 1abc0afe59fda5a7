/*
 * Builds a ConsumeWorker from the runtime Context and WorkerParameters by passing them to a
 * ConsumeWorker_Factory, which fills in the worker's other dependencies. The static methods wrap
 * one instance in an InstanceFactory, so the graph's provider returns that same object each time.
 */
package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ConsumeWorker_AssistedFactory_Impl implements ConsumeWorker_AssistedFactory {
  private final ConsumeWorker_Factory delegateFactory;

  public ConsumeWorker_AssistedFactory_Impl(ConsumeWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The context and parameters pass through untouched; the delegate provides every other
   * dependency.
   */
  @Override
  public ConsumeWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<ConsumeWorker_AssistedFactory> create(ConsumeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ConsumeWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<ConsumeWorker_AssistedFactory> createFactoryProvider(
      ConsumeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ConsumeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
