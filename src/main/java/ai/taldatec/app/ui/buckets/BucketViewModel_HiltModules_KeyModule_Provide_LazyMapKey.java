/*
 * Holds BucketViewModel's full class name as the string key set key; the typed field keeps the
 * class linked to that name.
 */
package ai.taldatec.app.ui.buckets;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class BucketViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.buckets.BucketViewModel";

  @KeepFieldType
  static BucketViewModel keepFieldType;
}
