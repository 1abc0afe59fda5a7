package config;

import ai.taldatec.app.di.qualifiers.ApiBaseUrl;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Chooses the base URL of the app's server. The system property taldatec.api.base-url points it
 * elsewhere (for example at the local stand-in in stubs/, "http://localhost:8080/"); without it
 * the server's own address is used.
 */
@Module
@InstallIn(SingletonComponent.class)
public class ConfigModule {
  public static final String BASE_URL_PROPERTY = "taldatec.api.base-url";
  public static final String DEFAULT_BASE_URL = "https://service.example/";

  @Provides
  @ApiBaseUrl
  public String provideApiBaseUrl() {
    return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
  }
}
