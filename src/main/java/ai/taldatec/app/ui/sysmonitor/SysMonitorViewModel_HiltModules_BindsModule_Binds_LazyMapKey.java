package ai.taldatec.app.ui.sysmonitor;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SysMonitorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SysMonitorViewModel keepFieldType;

  /**
   * This string must stay equal to SysMonitorViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "ai.taldatec.app.ui.sysmonitor.SysMonitorViewModel";
}
