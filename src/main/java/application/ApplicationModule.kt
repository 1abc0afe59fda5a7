package application

import ai.taldatec.app.data.cache.manager.UserManager
import ai.taldatec.app.data.cache.store.SettingStore
import ai.taldatec.app.data.local.database.AppDatabase
import ai.taldatec.app.data.local.database.di.qualifiers.MainDatabase
import android.content.Context
import app.backup.AccountPickerHelper
import app.backup.BackupWorkScheduler
import app.backup.DriveBackupManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The Drive backup: the account picker, the backup and restore work, the manager that joins them
 * to the main database, and the signed-in check that the workers run first.
 */
@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    @Singleton
    fun provideAccountPickerHelper(@ApplicationContext context: Context): AccountPickerHelper =
        AccountPickerHelper(context)

    @Provides
    @Singleton
    fun provideBackupWorkScheduler(@ApplicationContext context: Context): BackupWorkScheduler =
        BackupWorkScheduler(context)

    @Provides
    @Singleton
    fun provideDriveBackupManager(
        @ApplicationContext context: Context,
        @MainDatabase database: AppDatabase,
        accountPickerHelper: AccountPickerHelper,
        scheduler: BackupWorkScheduler,
        settings: SettingStore,
    ): DriveBackupManager = DriveBackupManager(context, database, accountPickerHelper, scheduler, settings)

    /** Signed in: a cached user and a token. */
    @Provides
    fun provideIsLoggedIn(userManager: UserManager): () -> Boolean = { userManager.isLoggedIn() }
}
