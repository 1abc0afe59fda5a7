package providers;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import javax.inject.Singleton;

/** libphonenumber's shared util, for the phone numbers of recipients and imports. */
@Module
@InstallIn(SingletonComponent.class)
public class ProvidersModule {
  @Provides
  @Singleton
  public PhoneNumberUtil providePhoneNumberUtil() {
    return PhoneNumberUtil.getInstance();
  }
}
