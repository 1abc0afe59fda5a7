package wakelock;

import android.content.Context;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import device.wakelock.WakeLockHolder;
import javax.inject.Singleton;

/** One wake lock holder for the app, bound to the application context it acquires the lock with. */
@Module
@InstallIn(SingletonComponent.class)
public class WakeLockManagerModule {
  @Provides
  @Singleton
  public WakeLockHolder provideWakeLockHolder(@ApplicationContext Context context) {
    WakeLockHolder holder = new WakeLockHolder();
    holder.setContext(context);
    return holder;
  }
}
