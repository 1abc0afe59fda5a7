/*
 * Names AccountViewModel as a string map key, with annotations that keep the class and rewrite the
 * name under shrinking.
 */
package ai.taldatec.app.ui.account;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ResetLinkViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.account.AccountViewModel";

  @KeepFieldType
  static AccountViewModel keepFieldType;
}
