/*
 * Names UpdateInfoViewModel as a lazy class map key, annotated so a code shrinker keeps that class
 * and rewrites the string if renamed.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class UpdateInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static UpdateInfoViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.account.UpdateInfoViewModel";
}
