/*
 * Holds the fully qualified class name used as the lazy class key for the binds map entry of
 * RecipientListViewModel. A field typed as RecipientListViewModel keeps that class referenced.
 */
package ai.taldatec.app.ui.recipientlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecipientListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static RecipientListViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.recipientlists.RecipientListViewModel";
}
