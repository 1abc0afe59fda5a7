/*
 * Gives the key-set binding the UpdateInfoViewModel class name, annotated so a shrinker keeps the
 * class and updates this string on renaming.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class UpdateInfoViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static UpdateInfoViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.account.UpdateInfoViewModel";
}
