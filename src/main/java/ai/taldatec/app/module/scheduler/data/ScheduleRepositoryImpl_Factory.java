/*
 * Supplies ScheduleRepositoryImpl instances. get() fetches a Context from the stored provider
 * every time and forwards it to newInstance, which invokes the constructor. One create overload
 * converts a javax.inject provider with Providers.asDaggerProvider, and the other stores a Dagger
 * provider as given.
 */
package ai.taldatec.app.module.scheduler.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded as metadata here. The factory keeps no instance, so repeated
 * get() calls on it return distinct repositories.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ScheduleRepositoryImpl_Factory implements Factory<ScheduleRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public ScheduleRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleRepositoryImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ScheduleRepositoryImpl_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ScheduleRepositoryImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ScheduleRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new ScheduleRepositoryImpl_Factory(contextProvider);
  }

  public static ScheduleRepositoryImpl newInstance(Context context) {
    return new ScheduleRepositoryImpl(context);
  }
}
