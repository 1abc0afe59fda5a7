package ai.taldatec.app.module.zalvelio.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import zalvelio.CoreWorkerAssistedFactory;
import zalvelio.coroutine.CoreWorkerFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class CoreWorker_AssistedFactory_Impl implements CoreWorkerAssistedFactory {
  private CoreWorkerFactory delegateFactory;

  public CoreWorker_AssistedFactory_Impl(CoreWorkerFactory delegateFactory) {
  }

  @Override
  public CoreWorker create(Context context, WorkerParameters workerParameters) {
    throw null;
  }

  /**
   * InstanceFactory holds one instance, so every get() on this provider returns the same factory
   * object.
   */
  public static Provider<CoreWorkerAssistedFactory> create(CoreWorkerFactory delegateFactory) {
    return InstanceFactory.create(new CoreWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same result as create, typed as dagger.internal.Provider for callers that use that interface.
   */
  public static dagger.internal.Provider<CoreWorkerAssistedFactory> createFactoryProvider(
      CoreWorkerFactory delegateFactory) {
    return InstanceFactory.create(new CoreWorker_AssistedFactory_Impl(delegateFactory));
  }
}
