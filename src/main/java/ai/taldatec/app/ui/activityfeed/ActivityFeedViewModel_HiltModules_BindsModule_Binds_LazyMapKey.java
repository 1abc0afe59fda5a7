/*
 * Holds the view model's full class name, which serves as the string key of its map entry; the
 * typed field keeps the class linked to that name.
 */
package ai.taldatec.app.ui.activityfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ActivityFeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ai.taldatec.app.ui.activityfeed.ActivityFeedViewModel";

  @KeepFieldType
  static ActivityFeedViewModel keepFieldType;
}
