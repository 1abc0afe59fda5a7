/*
 * Turns AutoStartProbeWorker_Factory into an AutoStartProbeWorker_AssistedFactory. create receives
 * the context and WorkerParameters when the work is started and relays them to the delegate's get.
 * The create and createFactoryProvider statics each make one adapter and wrap it in an
 * InstanceFactory, differing only in which provider interface they return.
 */
package ai.taldatec.app.module.sysmonitor.autostart.work;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Implements AutoStartProbeWorker_AssistedFactory, the type that AutoStartProbeWorker_HiltModule
 * binds into the worker map.
 */
@DaggerGenerated
public final class AutoStartProbeWorker_AssistedFactory_Impl implements AutoStartProbeWorker_AssistedFactory {
  private final AutoStartProbeWorker_Factory delegateFactory;

  public AutoStartProbeWorker_AssistedFactory_Impl(
      AutoStartProbeWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AutoStartProbeWorker create(Context appContext, WorkerParameters params) {
    // No checks are made on the arguments, so whatever the caller passes, including null, reaches
    // the delegate unchanged.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<AutoStartProbeWorker_AssistedFactory> create(
      AutoStartProbeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AutoStartProbeWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AutoStartProbeWorker_AssistedFactory> createFactoryProvider(
      AutoStartProbeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new AutoStartProbeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
