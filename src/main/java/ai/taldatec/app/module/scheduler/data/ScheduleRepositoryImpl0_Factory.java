/*
 * Builds ScheduleRepositoryImpl0 objects from a context provider. get() pulls a Context from the
 * stored provider on each call and passes it to newInstance, which calls the constructor. The
 * create overloads accept either provider interface, adapting a javax.inject provider first, so
 * callers of both kinds get the same factory.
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
 * The annotations carry scope and qualifier names for Dagger. Nothing in this class caches, so any
 * single-instance behavior must come from the component around it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ScheduleRepositoryImpl0_Factory implements Factory<ScheduleRepositoryImpl0> {
  private final Provider<Context> contextProvider;

  public ScheduleRepositoryImpl0_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScheduleRepositoryImpl0 get() {
    return newInstance(contextProvider.get());
  }

  public static ScheduleRepositoryImpl0_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new ScheduleRepositoryImpl0_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static ScheduleRepositoryImpl0_Factory create(Provider<Context> contextProvider) {
    return new ScheduleRepositoryImpl0_Factory(contextProvider);
  }

  public static ScheduleRepositoryImpl0 newInstance(Context context) {
    return new ScheduleRepositoryImpl0(context);
  }
}
