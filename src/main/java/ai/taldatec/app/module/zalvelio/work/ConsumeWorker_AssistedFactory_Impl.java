package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import zalvelio.ConsumeWorkerAssistedFactory;
import zalvelio.coroutine.ConsumeWorkerFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ConsumeWorker_AssistedFactory_Impl implements ConsumeWorkerAssistedFactory {
  private ConsumeWorkerFactory delegateFactory;

  public ConsumeWorker_AssistedFactory_Impl(ConsumeWorkerFactory delegateFactory) {
  }

  @Override
  public ConsumeWorker create(Context context, WorkerParameters workerParameters) {
    throw null;
  }

  /**
   * InstanceFactory wraps a single instance, so every get() on the returned provider yields this
   * same factory object.
   */
  public static Provider<ConsumeWorkerAssistedFactory> create(ConsumeWorkerFactory delegateFactory) {
    return InstanceFactory.create(new ConsumeWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider for callers that need that interface.
   */
  public static dagger.internal.Provider<ConsumeWorkerAssistedFactory> createFactoryProvider(
      ConsumeWorkerFactory delegateFactory) {
    return InstanceFactory.create(new ConsumeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
