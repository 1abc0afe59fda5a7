package credentials;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.credentials.CredentialManager;
import config.ConfigModule;

/**
 * The sign-in screen's Credential Manager. Its credential provider for Google accounts is Google
 * Play services; where they are not installed, no provider answers, and the stand-in in stubs/
 * answers in its place.
 */
public final class CredentialManagerProvider {
  static final String PLAY_SERVICES = "com.google.android.gms";

  private CredentialManagerProvider() {}

  public static CredentialManager create(Context context) {
    try {
      context.getPackageManager().getPackageInfo(PLAY_SERVICES, 0);
    } catch (PackageManager.NameNotFoundException e) {
      return new StandInCredentialManager(new ConfigModule().provideApiBaseUrl());
    }
    return CredentialManager.create(context);
  }
}
