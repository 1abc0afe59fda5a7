package ai.taldatec.app.di.scope;

import ai.taldatec.app.di.qualifiers.ApplicationScope;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

@Module
@InstallIn(SingletonComponent.class)
public class ApplicationScopeModule {
  /** One failing child does not cancel the others. */
  @Provides
  @Singleton
  @ApplicationScope
  public CoroutineScope provideApplicationScope() {
    return CoroutineScopeKt.CoroutineScope(
        SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
  }
}
