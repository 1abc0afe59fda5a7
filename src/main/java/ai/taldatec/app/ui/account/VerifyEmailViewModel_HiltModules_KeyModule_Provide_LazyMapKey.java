/*
 * Gives the key-set binding the ProfileEditViewModel class name, annotated so a shrinker keeps the
 * class and updates this string on renaming.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VerifyEmailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static ProfileEditViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.account.ProfileEditViewModel";
}
