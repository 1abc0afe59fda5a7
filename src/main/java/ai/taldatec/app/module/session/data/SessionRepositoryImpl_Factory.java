/*
 * Creates SessionRepositoryImpl from an application Context and a RemoteRepository, both drawn
 * from providers each time get() runs. The static create overloads let callers pass either
 * Dagger's or javax.inject's provider type, converting the latter, and newInstance performs the
 * constructor call with already resolved values.
 */
package ai.taldatec.app.module.session.data;

import ai.taldatec.app.data.remote.repository.RemoteRepository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike the scheduler repository factories, the scope metadata here names no scope, so the
 * binding is unscoped and each injection builds a fresh repository.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SessionRepositoryImpl_Factory implements Factory<SessionRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteRepository> remoteRepositoryProvider;

  public SessionRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
  }

  @Override
  public SessionRepositoryImpl get() {
    // Context is read before the remote repository, and the argument order must follow the
    // constructor's parameter order.
    return newInstance(contextProvider.get(), remoteRepositoryProvider.get());
  }

  public static SessionRepositoryImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<RemoteRepository> remoteRepositoryProvider) {
    return new SessionRepositoryImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(remoteRepositoryProvider));
  }

  public static SessionRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<RemoteRepository> remoteRepositoryProvider) {
    return new SessionRepositoryImpl_Factory(contextProvider, remoteRepositoryProvider);
  }

  public static SessionRepositoryImpl newInstance(Context context,
      RemoteRepository remoteRepository) {
    return new SessionRepositoryImpl(context, remoteRepository);
  }
}
