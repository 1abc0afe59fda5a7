/*
 * Supplies the app's Hilt singleton component: each get call builds a new component through the
 * generated builder, with an ApplicationContextModule wrapping the stored app instance.
 */
package ai.taldatec.app;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class AppComponentSupplier implements ComponentSupplier {
   public final BaseTaldaTecApp app;

   public AppComponentSupplier(BaseTaldaTecApp app) {
      this.app = app;
   }

   public Object get() {
      BaseTaldaTecApp app = this.app;
      return DaggerTaldaTecApp_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(app)).build();
   }
}
