package session;

import ai.taldatec.app.module.session.data.SessionRepositoryImpl;
import android.content.Context;
import app.session.config.SessionConfig;
import app.session.refresh.SessionRefreshScheduler;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/** The session: its repository, and its background refresh at the repository's refresh interval. */
@Module
@InstallIn(SingletonComponent.class)
public abstract class SessionModule {
  @Binds
  @Singleton
  public abstract SessionRepository bindSessionRepository(SessionRepositoryImpl impl);

  @Provides
  @Singleton
  public static SessionRefreshScheduler provideSessionRefreshScheduler(@ApplicationContext Context context) {
    return new SessionRefreshScheduler(context, new SessionConfig(SessionRepositoryImpl.REFRESH_INTERVAL_MS));
  }
}
