/*
 * Gives the key-set binding the AuthViewModel class name as a string key that a shrinker may
 * rewrite and keep in step.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ChangePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.account.AuthViewModel";

  @KeepFieldType
  static AuthViewModel keepFieldType;
}
