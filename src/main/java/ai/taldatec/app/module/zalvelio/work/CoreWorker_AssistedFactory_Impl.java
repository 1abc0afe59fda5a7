/*
 * Builds a CoreWorker from the Context and WorkerParameters that exist only when work runs, by
 * forwarding both to a CoreWorker_Factory that supplies the rest. The static methods wrap one
 * instance in an InstanceFactory, whose provider always returns that instance.
 */
package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class CoreWorker_AssistedFactory_Impl implements CoreWorker_AssistedFactory {
  private final CoreWorker_Factory delegateFactory;

  public CoreWorker_AssistedFactory_Impl(CoreWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Both runtime values are handed to the delegate unchanged, and the delegate supplies the
   * worker's other dependencies.
   */
  @Override
  public CoreWorker create(Context context, WorkerParameters workerParameters) {
    return delegateFactory.get(context, workerParameters);
  }

  public static Provider<CoreWorker_AssistedFactory> create(CoreWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CoreWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<CoreWorker_AssistedFactory> createFactoryProvider(
      CoreWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CoreWorker_AssistedFactory_Impl(delegateFactory));
  }
}
