/*
 * Holds the class name string used as the lazy class key for the key-set entry of
 * RecipientListViewModel. A field typed as RecipientListViewModel keeps that class referenced.
 */
package ai.taldatec.app.ui.recipientlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class RecipientListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static RecipientListViewModel keepFieldType;

  public static String lazyClassKeyName = "ai.taldatec.app.ui.recipientlists.RecipientListViewModel";
}
