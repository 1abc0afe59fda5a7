package zalvelio;

import ai.taldatec.app.data.cache.store.SettingStore;
import ai.taldatec.app.data.repository.DataRepository;
import ai.taldatec.core.data.CoreDataPort;
import android.content.Context;
import app.port.CoreDataAdapter;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/** The core's port to the app's data: CoreDataAdapter over the data repository. */
@Module
@InstallIn(SingletonComponent.class)
public class ZalveLioModule {
  @Provides
  @Singleton
  public CoreDataPort provideCoreDataPort(
      @ApplicationContext Context context, DataRepository dataRepository, SettingStore settingStore) {
    return new CoreDataAdapter(context, dataRepository, settingStore);
  }
}
