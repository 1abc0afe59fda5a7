package ai.taldatec.app.module.sysmonitor.autostart.work;

import autostartwork.AutoStartProbeWorkerAssistedFactory;
import autostartwork.AutoStartProbeWorkerDelegateFactory;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements AutoStartProbeWorkerAssistedFactory, the type that AutoStartProbeWorker_HiltModule
 * binds into the worker map.
 */
@DaggerGenerated
public final class AutoStartProbeWorker_AssistedFactory_Impl implements AutoStartProbeWorkerAssistedFactory {
  private AutoStartProbeWorkerDelegateFactory delegateFactory;

  public AutoStartProbeWorker_AssistedFactory_Impl(
      AutoStartProbeWorkerDelegateFactory delegateFactory) {
  }

  @Override
  public AutoStartProbeWorker create(Context appContext, WorkerParameters params) {
    // Always fails with a NullPointerException.
    throw null;
  }

  /**
   * Each call builds a new instance, but the returned provider keeps it and gives that one object
   * on every get().
   */
  public static Provider<AutoStartProbeWorkerAssistedFactory> create(
      AutoStartProbeWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new AutoStartProbeWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's own Provider.
   */
  public static dagger.internal.Provider<AutoStartProbeWorkerAssistedFactory> createFactoryProvider(
      AutoStartProbeWorkerDelegateFactory delegateFactory) {
    return InstanceFactory.create(new AutoStartProbeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
