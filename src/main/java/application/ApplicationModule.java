package application;

import ai.taldatec.app.data.cache.manager.UserManager;
import ai.taldatec.app.data.cache.store.SettingStore;
import ai.taldatec.app.data.local.database.AppDatabase;
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase;
import android.content.Context;
import app.backup.AccountPickerHelper;
import app.backup.BackupWorkScheduler;
import app.backup.DriveBackupManager;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;
import kotlin.jvm.functions.Function0;

/**
 * The Drive backup: the account picker, the backup and restore work, the manager that joins them
 * to the main database, and the signed-in check that the workers run first.
 */
@Module
@InstallIn(SingletonComponent.class)
public class ApplicationModule {

  @Provides
  @Singleton
  public AccountPickerHelper provideAccountPickerHelper(@ApplicationContext Context context) {
    return new AccountPickerHelper(context);
  }

  @Provides
  @Singleton
  public BackupWorkScheduler provideBackupWorkScheduler(@ApplicationContext Context context) {
    return new BackupWorkScheduler(context);
  }

  @Provides
  @Singleton
  public DriveBackupManager provideDriveBackupManager(
      @ApplicationContext Context context,
      @MainDatabase AppDatabase database,
      AccountPickerHelper accountPickerHelper,
      BackupWorkScheduler scheduler,
      SettingStore settings) {
    return new DriveBackupManager(context, database, accountPickerHelper, scheduler, settings);
  }

  /** Signed in: a cached user and a token. */
  @Provides
  public Function0<Boolean> provideIsLoggedIn(UserManager userManager) {
    return userManager::isLoggedIn;
  }
}
