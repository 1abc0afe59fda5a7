package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import zalvelio.FakeCoreWorkerAssistedFactory;
import zalvelio.coroutine.FakeCoreWorkerFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class FakeCoreWorker_AssistedFactory_Impl implements FakeCoreWorkerAssistedFactory {
  private FakeCoreWorkerFactory delegateFactory;

  public FakeCoreWorker_AssistedFactory_Impl(FakeCoreWorkerFactory delegateFactory) {
  }

  @Override
  public FakeCoreWorker create(Context context, WorkerParameters workerParameters) {
    throw null;
  }

  /**
   * InstanceFactory wraps one instance, so every get() on the returned provider yields this same
   * factory object.
   */
  public static Provider<FakeCoreWorkerAssistedFactory> create(FakeCoreWorkerFactory delegateFactory) {
    return InstanceFactory.create(new FakeCoreWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider for callers that need that interface.
   */
  public static dagger.internal.Provider<FakeCoreWorkerAssistedFactory> createFactoryProvider(
      FakeCoreWorkerFactory delegateFactory) {
    return InstanceFactory.create(new FakeCoreWorker_AssistedFactory_Impl(delegateFactory));
  }
}
